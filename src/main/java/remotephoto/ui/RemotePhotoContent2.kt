/*
 * Draws one of five blocks of the remote photo page, picked by the integer variant: a
 * date-choosing sheet, a progress card, phone-setup and usage-limit hints, a load-failed block
 * with a retry button, or an empty-state block for any other value. The Function3 invoke takes its
 * second argument as the s_2 composer and its third as an Int of flags. Each time it runs it reads
 * data from activity.getCurRemotePhotoMenu(), so what it draws follows whatever that menu holds at
 * that moment. Colors come only from the PageColors it was given, and click and progress callbacks
 * are built from the activity and cached through the composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package remotephoto.ui

import layouts.LayoutWeightElement
import c2.k0_2
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.yiqicheng.parental.R
import app.common.BoundAction
import app.ui.a3_2
import app.ui.f3_2
import app.ui.k5_2
import app.ui.z0_2
import kotlin.Unit
import h0.g1_2
import j1.s_2
import session.UserSessionManager
import dimens.Dimens

/**
 * Composable content blocks of the remote photo page; [variant] selects which one is drawn.
 */
class RemotePhotoContent2 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Picks the when branch in invoke. The values 0, 1, 2 and 3 each have their own block, and
     * every other value, negative ones included, falls to the empty-state block.
     */
    @JvmField
    val variant: Int

    /**
     * Supplies the strings, the current menu state and every callback object built below, and is
     * passed on to the nested SetUserPhone and LimitUseRemotePhoto calls.
     */
    @JvmField
    val activity: RemotePhotoActivity

    /**
     * Every text, icon, divider and fill color drawn here is read from this object; no color is
     * hard-coded in the file.
     */
    @JvmField
    val colors: PageColors

    /**
     * Both constructors set the same three fields and differ only in parameter order. Neither
     * checks variant, so an out-of-range value is accepted and later drawn as the empty state.
     */
    constructor(activity: RemotePhotoActivity, colors: PageColors, variant: Int) {
        this.variant = variant
        this.activity = activity
        this.colors = colors
    }

    constructor(colors: PageColors, activity: RemotePhotoActivity, variant: Int) {
        this.variant = variant
        this.colors = colors
        this.activity = activity
    }

    /**
     * p1 is never read in any branch. p2 is cast to s_2 and p3 to Int, so other argument types
     * fail with ClassCastException before anything is drawn, and every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val variant = this.variant
        // Sentinel compared by identity with values read back through composer.K(), to tell
        // whether a cached callback still has to be built and stored.
        val empty = j1.n_2.a
        val unit = Unit
        // Base modifier from which every size, padding and fill chain in the branches is built.
        val modifier = v1.o_2.a
        val activity = this.activity
        val colors = this.colors
        when (variant) {
            0 -> {
                // Date picker bottom sheet
                val dividerColor = colors.divider
                val composer = p2 as s_2
                val changed = p3 as Int
                RemotePhotoActivity.FONT_FAMILY
                // Only bits 0x01 and 0x10 of the flags matter here: 0x10 gives 16, so notSkipped
                // is false, while 0x11 or 0 give true. The low bit and this result go to
                // composer.N, and its answer chooses between drawing the block and calling
                // composer.Q.
                val notSkipped = (changed and 0x11) != 16
                if (composer.N(changed and 1, notSkipped)) {
                    m2.c_2.a(colors.sheetColor, composer, 0)
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    g1_2.v
                    val insetsPadded = h0.c_2.g(fullWidth, h0.b_2.e(composer).e)
                    val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v1.a_2.c(composer, insetsPadded)
                    val nodeFactory = u2.j_2.b
                    // Each container in this file is opened with the same sequence: Y, then k with
                    // the node factory when composer.S is true and i0 otherwise, then writes of
                    // the policy, local map, key hash and materialized modifier. Each such opening
                    // is matched later by one composer.p(true), so opens and closes must stay
                    // paired.
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, localMap, u2.j_2.d)
                    val setKeyHash = u2.j_2.f
                    // The key hash is written only when composer.S is true or the value read back
                    // from K() differs from keyHash. Otherwise the stored value is kept.
                    if (composer.S || composer.K() != keyHash) {
                        f5.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    j1.b_2.p(composer, materialized, u2.j_2.c)
                    val title = activity.getString(R.string.remote_photo_choose_date)
                    k5_2.b(title,
                            androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(modifier,
                            1.0f), 0.0f, Dimens.dp(R.dimen.dp_16, composer), 1), colors.textPrimary,
                            Dimens.sp(R.dimen.sp_20, composer), j3.l.g, null, 0L, null, q3.k(3), 0L, 0, false, 0, 0,
                            null, composer, 1572864, 0, 261032)
                    // A full-width line one dp tall, filled with the divider color, placed under
                    // the title.
                    val lineModifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier,
                            1.0f), Dimens.dp(R.dimen.dp_1, composer))
                    val rectangle = k0_2.a
                    h0.m_2.a(androidx.compose.foundation.a_2.b(lineModifier, dividerColor, rectangle), composer, 0)
                    val retention = activity.getString(R.string.remote_photo_retention)
                    k5_2.b(retention,
                            androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.d(modifier,
                            1.0f), Dimens.dp(R.dimen.dp_20, composer), Dimens.dp(R.dimen.dp_10, composer)),
                            colors.textSecondary, Dimens.sp(R.dimen.sp_14, composer), null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 262120)
                    // Group opened before the date rows and closed by composer.p(false) once the
                    // loop ends.
                    composer.V(-1014331346)
                    // The list size is read once and the loop runs by index. An empty dateList
                    // draws no rows, leaving only the title, retention text, gap band and cancel
                    // box.
                    val dates = activity.getCurRemotePhotoMenu().dateList
                    val size = dates.size
                    var index = 0
                    while (index < size) {
                        val date: String = dates[index]
                        index++
                        h0.m_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(modifier,
                                1.0f), Dimens.dp(R.dimen.dp_12, composer), 0.0f, 2),
                                Dimens.dp(R.dimen.dp_0_5, composer)), dividerColor, rectangle), composer, 0)
                        val rowSize = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier,
                                1.0f), Dimens.dp(R.dimen.dp_48, composer))
                        // The row's click action is built anew when either check on activity or
                        // date is true, or when nothing is cached yet. Because the date is bound
                        // into the BoundAction, each row's click carries that row's own date
                        // string.
                        val inputsChanged = composer.h(activity) or composer.f(date)
                        var onDateClick = composer.K()
                        if (inputsChanged || onDateClick === empty) {
                            onDateClick = BoundAction(25, activity, date)
                            composer.f0(onDateClick)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val rowModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.c_2.c(rowSize,
                                false, null, onDateClick as Function0<Unit>, 15), Dimens.dp(R.dimen.dp_20, composer),
                                0.0f, 2)
                        val centerVertically = v1.c_2.l
                        val rowPolicy = h0.v0_2.a(h0.i_2.a, centerVertically, composer, 48)
                        val rowKeyHash = composer.T.hashCode()
                        val rowLocalMap = composer.l()
                        val rowMaterialized = v1.a_2.c(composer, rowModifier)
                        val rowNodeFactory = u2.j_2.b
                        composer.Y()
                        if (composer.S) {
                            composer.k(rowNodeFactory)
                        } else {
                            composer.i0()
                        }
                        j1.b_2.p(composer, rowPolicy, u2.j_2.e)
                        j1.b_2.p(composer, rowLocalMap, u2.j_2.d)
                        val rowSetKeyHash = u2.j_2.f
                        if (composer.S || composer.K() != rowKeyHash) {
                            f5.a_2.w(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                        }
                        j1.b_2.p(composer, rowMaterialized, u2.j_2.c)
                        // The raw date string is used only for the equality check and the click
                        // action; the visible text is the activity's formatted label.
                        val label = activity.formatDateLabel(date)
                        if (!(1.0f > 0.0)) {
                            i0.a_2.a("invalid weight; must be greater than zero")
                        }
                        // Selection is plain String equality with selectedDate. If the list holds
                        // the same date twice, both rows get the accent color. If no entry
                        // matches, every row uses textPrimary and no check icon is drawn.
                        k5_2.b(label, LayoutWeightElement(1.0f, true),
                                if (activity.getCurRemotePhotoMenu().selectedDate == date) colors.accent else colors.textPrimary,
                                Dimens.sp(R.dimen.sp_16, composer), null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, composer, 0, 0, 262120)
                        // Both branches open a group, with different keys, so the single
                        // composer.p(false) below closes whichever one was opened.
                        if (activity.getCurRemotePhotoMenu().selectedDate == date) {
                            // Mark the currently selected date
                            composer.V(2058889610)
                            val checkIcon = g8.f_2.C()
                            val accent = colors.accent
                            z0_2.b(checkIcon, null,
                                    androidx.compose.foundation.layout.c_2.k(modifier, Dimens.dp(R.dimen.dp_22, composer)),
                                    accent, composer, 48, 0)
                        } else {
                            composer.V(2013126759)
                        }
                        // The first call closes the check-icon group from either branch; the
                        // second closes the row container opened earlier in this pass.
                        composer.p(false)
                        composer.p(true)
                    }
                    // Closes the group opened before the loop, so it has to run after the last
                    // row.
                    composer.p(false)
                    // An 8 dp band filled with gapColor separates the date rows from the cancel
                    // area.
                    h0.c_2.b(composer,
                            androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier,
                            1.0f), Dimens.dp(R.dimen.dp_8, composer)), colors.gapColor, rectangle))
                    val cancelSize = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier,
                            1.0f), Dimens.dp(R.dimen.dp_56, composer))
                    // Built with activity only, so the cancel action is rebuilt just when the
                    // activity check is true or nothing is cached yet.
                    val activityChanged = composer.h(activity)
                    var onCancel = composer.K()
                    if (activityChanged || onCancel === empty) {
                        onCancel = RemotePhotoAction(activity, 5)
                        composer.f0(onCancel)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val cancelModifier = androidx.compose.foundation.c_2.c(cancelSize, false, null,
                            onCancel as Function0<Unit>, 15)
                    // A box 56 dp tall and full width, made clickable with onCancel, holds the
                    // bold cancel label.
                    val boxPolicy = h0.m_2.d(v1.c_2.f, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocalMap = composer.l()
                    val boxMaterialized = v1.a_2.c(composer, cancelModifier)
                    val boxNodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(boxNodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, boxPolicy, u2.j_2.e)
                    j1.b_2.p(composer, boxLocalMap, u2.j_2.d)
                    val boxSetKeyHash = u2.j_2.f
                    if (composer.S || composer.K() != boxKeyHash) {
                        f5.a_2.w(boxKeyHash, composer, boxKeyHash, boxSetKeyHash)
                    }
                    j1.b_2.p(composer, boxMaterialized, u2.j_2.c)
                    val cancel = activity.getString(R.string.word_cancel)
                    k5_2.b(cancel, null, colors.textPrimary, Dimens.sp(R.dimen.sp_18, composer), j3.l.g, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262058)
                    // Closes the cancel box first and then the outer column, the reverse of the
                    // order in which they were opened.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }

            1 -> {
                // Progress card
                val composer = p2 as s_2
                val changed = p3 as Int
                RemotePhotoActivity.FONT_FAMILY
                val notSkipped = (changed and 0x11) != 16
                val skipBit = changed and 1
                if (composer.N(skipBit, notSkipped)) {
                    // The card starts from a different base modifier than the other branches and
                    // is padded by 24 dp and 16 dp.
                    val padded = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.c,
                            Dimens.dp(R.dimen.dp_24, composer), Dimens.dp(R.dimen.dp_16, composer))
                    val centerHorizontally = v1.c_2.o
                    val columnPolicy = h0.r_2.a(h0.i_2.d, centerHorizontally, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v1.a_2.c(composer, padded)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    val setPolicy = u2.j_2.e
                    j1.b_2.p(composer, columnPolicy, setPolicy)
                    val setLocalMap = u2.j_2.d
                    j1.b_2.p(composer, localMap, setLocalMap)
                    val setKeyHash = u2.j_2.f
                    if (composer.S || composer.K() != keyHash) {
                        f5.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, materialized, setModifier)
                    // The status switches at 100: progress 100 or more shows the complete string,
                    // and 99 shows the taking string.
                    val status: String = if (activity.getCurRemotePhotoMenu().progress >= 100) activity.getString(R.string.remote_photo_complete)
                            else activity.getString(R.string.remote_photo_taking)
                    val textColor = colors.textPrimary
                    val fontSize = Dimens.sp(R.dimen.sp_18, composer)
                    val lineHeight = Dimens.sp(R.dimen.sp_22, composer)
                    k5_2.b(status, null, textColor, fontSize, j3.l.g, null, 0L, null, q3.k(3), lineHeight, 0, false, 3,
                            0, null, composer, 1572864, 24576, 242602)
                    h0.c_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, Dimens.dp(R.dimen.dp_12, composer)))
                    val boxPolicy = h0.m_2.d(v1.c_2.f, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocalMap = composer.l()
                    // The inner box takes the bare modifier with no size, and reuses the node
                    // factory and the four setters taken from the column above.
                    val boxMaterialized = v1.a_2.c(composer, modifier)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, boxPolicy, setPolicy)
                    j1.b_2.p(composer, boxLocalMap, setLocalMap)
                    if (composer.S || composer.K() != boxKeyHash) {
                        f5.a_2.w(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    j1.b_2.p(composer, boxMaterialized, setModifier)
                    // The progress source is a cached RemotePhotoAction cast to Function0<Float>.
                    // a3_2.b receives a callback rather than a fixed number, so the float comes
                    // from invoking it and is not fixed when this block runs.
                    val activityChanged = composer.h(activity)
                    var progressProvider = composer.K()
                    if (activityChanged || progressProvider === empty) {
                        progressProvider = RemotePhotoAction(activity, 10)
                        composer.f0(progressProvider)
                    }
                    @Suppress("UNCHECKED_CAST")
                    a3_2.b(progressProvider as Function0<Float>,
                            androidx.compose.foundation.layout.c_2.k(modifier, Dimens.dp(R.dimen.dp_64, composer)),
                            colors.accent, 0.0f, 0L, 0, 0.0f, composer, 0)
                    // Reads progress again for the label, with no clamping: 42 shows "42%", and
                    // 130 shows "130%" while the status above says complete.
                    k5_2.b("${activity.getCurRemotePhotoMenu().progress}%", null, colors.textPrimary,
                            Dimens.sp(R.dimen.sp_14, composer), null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 262122)
                    // The first call closes the progress box and the second closes the column.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }

            2 -> {
                // Phone setup and usage limit hints
                val composer = p2 as s_2
                val changed = p3 as Int
                RemotePhotoActivity.FONT_FAMILY
                val notSkipped = (changed and 0x11) != 16
                val skipBit = changed and 1
                if (composer.N(skipBit, notSkipped)) {
                    val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v1.a_2.c(composer, modifier)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, localMap, u2.j_2.d)
                    val setKeyHash = u2.j_2.f
                    if (composer.S || composer.K() != keyHash) {
                        f5.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    j1.b_2.p(composer, materialized, u2.j_2.c)
                    // With no current user, or a null phone number, phoneNumber becomes the empty
                    // string before the checks below.
                    val userInfo = UserSessionManager.instance.currentUser()
                    val phoneNumber: String = userInfo?.phoneNumber ?: ""
                    val membership = activity.getCurRemotePhotoMenu().membership
                    val cnCountry = AppSettingMgr.Companion.getInstance().isCNCountry()
                    // && binds tighter than ||, so SetUserPhone is drawn only for SVIP members
                    // where cnCountry is false, or where neither the r0 check nor the fixed
                    // literal matches the number. An SVIP member outside CN always gets it; a
                    // non-SVIP member never does.
                    if (membership != Membership.SVIP || cnCountry
                            && (bl.s_2.r0(phoneNumber) || phoneNumber == "10000000000")) {
                        composer.V(-712448500)
                    } else {
                        composer.V(-299064023)
                        activity.SetUserPhone(colors, composer, 0)
                    }
                    // Closes the phone-hint group from whichever branch ran, before the limit
                    // check opens its own group.
                    composer.p(false)
                    // Independent of the phone check, so both hints can appear together.
                    // LimitUseRemotePhoto is drawn only when allowed is false.
                    if (!activity.getCurRemotePhotoMenu().allowed) {
                        composer.V(-299061778)
                        activity.LimitUseRemotePhoto(colors, composer, 0)
                    } else {
                        composer.V(-712448500)
                    }
                    // The first call closes the limit group and the second closes the column that
                    // holds both hints.
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }

            3 -> {
                // Load failed state with retry button
                val composer = p2 as s_2
                val changed = p3 as Int
                RemotePhotoActivity.FONT_FAMILY
                val notSkipped = (changed and 0x11) != 16
                val skipBit = changed and 1
                if (composer.N(skipBit, notSkipped)) {
                    // A full-width area 280 dp tall, the same size as the empty-state block, so
                    // switching between the two keeps the layout height.
                    val area = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier,
                            1.0f), Dimens.dp(R.dimen.dp_280, composer))
                    val centerHorizontally = v1.c_2.o
                    val columnPolicy = h0.r_2.a(h0.i_2.d, centerHorizontally, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v1.a_2.c(composer, area)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, localMap, u2.j_2.d)
                    val setKeyHash = u2.j_2.f
                    if (composer.S || composer.K() != keyHash) {
                        f5.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    j1.b_2.p(composer, materialized, u2.j_2.c)
                    val message = activity.getString(R.string.remote_photo_load_failed)
                    k5_2.b(message, null, colors.textSecondary, Dimens.sp(R.dimen.sp_14, composer), null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262122)
                    h0.c_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, Dimens.dp(R.dimen.dp_8, composer)))
                    // The retry action is cached like the cancel action and rebuilt only when the
                    // activity check is true or nothing is stored yet.
                    val activityChanged = composer.h(activity)
                    var onRetry = composer.K()
                    if (activityChanged || onRetry === empty) {
                        onRetry = RemotePhotoAction(activity, 11)
                        composer.f0(onRetry)
                    }
                    // The button's content is a slot built from RemotePhotoSlotContent with the
                    // same activity, so its label comes from that class and not from this one.
                    @Suppress("UNCHECKED_CAST")
                    f3_2.b(onRetry as Function0<Unit>, null, false, null, null, null, null, null,
                            r1.g_2.d(1250468293, RemotePhotoSlotContent(activity, 4), composer), composer, 805306368,
                            510)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }

            else -> {
                // Empty state
                val composer = p2 as s_2
                val changed = p3 as Int
                RemotePhotoActivity.FONT_FAMILY
                val notSkipped = (changed and 0x11) != 16
                val skipBit = changed and 1
                if (composer.N(skipBit, notSkipped)) {
                    val area = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier,
                            1.0f), Dimens.dp(R.dimen.dp_280, composer))
                    val centerHorizontally = v1.c_2.o
                    val columnPolicy = h0.r_2.a(h0.i_2.d, centerHorizontally, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v1.a_2.c(composer, area)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, localMap, u2.j_2.d)
                    val setKeyHash = u2.j_2.f
                    if (composer.S || composer.K() != keyHash) {
                        f5.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    j1.b_2.p(composer, materialized, u2.j_2.c)
                    // Icon 48 dp, then an 8 dp spacer, then the empty message, all in
                    // textSecondary and centered in the 280 dp area.
                    val emptyIcon = qj.i_2.y()
                    val iconColor = colors.textSecondary
                    z0_2.b(emptyIcon, null,
                            androidx.compose.foundation.layout.c_2.k(modifier, Dimens.dp(R.dimen.dp_48, composer)),
                            iconColor, composer, 48, 0)
                    h0.c_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, Dimens.dp(R.dimen.dp_8, composer)))
                    val message = activity.getString(R.string.remote_photo_empty)
                    k5_2.b(message, null, colors.textSecondary, Dimens.sp(R.dimen.sp_14, composer), null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262122)
                    // Closes the only container this branch opens; when drawing is skipped,
                    // composer.Q runs instead and nothing is added.
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
        }
    }
}
