package app.remoteaudio.ui

import layouts.LayoutWeightElement
import app.common.BoundAction
import session.UserSessionManager as UserSessionStore
import app.ui.ComposeUtils
import remotephoto.ui.Membership
import com.briteto.parent.login.model.UserInfoModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.yiqicheng.parental.R
import app.ui.a3_2
import app.ui.f3_2
import app.ui.k5_2
import app.ui.z0_2
import h0.x0_2

/**
 * Builds one of several sheet or list-item bodies for RemoteAudioActivity, picked by slot, and is
 * called with three untyped arguments whose expected types depend on that slot.
 */
class RemoteAudioContent2 : Function3<Any?, Any?, Any?, Any?> {

    @JvmField
    val slot: Int
    @JvmField
    val activity: RemoteAudioActivity
    @JvmField
    val palette: ChildDeviceHolder

    /**
     * Both constructors set the same three fields. The swapped parameter order only tells the two
     * overloads apart, so either one gives the same instance.
     */
    constructor(activity: RemoteAudioActivity, palette: ChildDeviceHolder, slot: Int) {
        this.slot = slot
        this.activity = activity
        this.palette = palette
    }

    constructor(palette: ChildDeviceHolder, activity: RemoteAudioActivity, slot: Int) {
        this.slot = slot
        this.palette = palette
        this.activity = activity
    }

    /**
     * Always returns Unit. The casts in each branch throw if o1, o2 or o3 are not of the type that
     * slot expects, and a null o3 fails the Int cast.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val caseIndex = slot
        // Sentinel used below. A cached action is rebuilt when K() returns this exact object,
        // which is checked by identity rather than by equals.
        val empty = j1.n_2.a
        val modifier = v1.o_2.a
        val colors = palette
        val act = activity
        // Slots 0 to 4 have their own bodies. Any other value, negative ones included, falls
        // through to the close-label branch.
        when (caseIndex) {
            0 -> {
                val dividerColor = colors.divider
                val scope = o1 as h0.u_2
                val composer = o2 as j1.s_2
                val intValue = o3 as Int
                // Only the bits 0x10 and 0x01 matter here. For example, 16 or 18 gives false,
                // while 0, 1 or 17 gives true.
                val changed = (intValue and 0x11) != 16
                if (composer.N(intValue and 1, changed)) {
                    m2.c_2.a(colors.sheetHeader, composer, 0)
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val columnModifier = h0.c_2.g(fullWidth, h0.b_2.e(composer).e)
                    val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v1.a_2.c(composer, columnModifier)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, locals, u2.j_2.d)
                    val setKeyHash = u2.j_2.f
                    // The key hash is written only on the S path or when K() holds a different
                    // value. Otherwise the earlier write is kept.
                    if (composer.S || composer.K() != keyHash) {
                        f5.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    j1.b_2.p(composer, materialized, u2.j_2.c)
                    val chooseDate = act.getString(R.string.remote_audio_choose_date)
                    k5_2.b(
                        chooseDate,
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                            0.0f, ComposeUtils.dimenDp(R.dimen.dp_16, composer), 1
                        ),
                        colors.textPrimary, ComposeUtils.dimenSp(R.dimen.sp_20, composer), j3.l.g,
                        null, 0L, null, q3.k(3), 0L, 0, false, 0, 0, null, composer, 1572864, 0, 261032
                    )
                    val dividerModifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        ComposeUtils.dimenDp(R.dimen.dp_1, composer)
                    )
                    val rectShape = c2.k0_2.a
                    h0.m_2.a(androidx.compose.foundation.a_2.b(dividerModifier, dividerColor, rectShape), composer, 0)
                    val retention = act.getString(R.string.remote_audio_retention)
                    k5_2.b(
                        retention,
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                            ComposeUtils.dimenDp(R.dimen.dp_20, composer), ComposeUtils.dimenDp(R.dimen.dp_10, composer)
                        ),
                        colors.textSecondary, ComposeUtils.dimenSp(R.dimen.sp_14, composer), null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262120
                    )
                    // This V call is paired with the p(false) after the loop. Rows added or
                    // removed inside the loop must stay between the two.
                    composer.V(-1891912366)
                    // With an empty list no rows are drawn. The header, retention text, spacer and
                    // cancel box still appear.
                    val recordings = act.uiState().dates
                    var index = 0
                    val size = recordings.size
                    while (index < size) {
                        // The cast throws if an element is not a String.
                        val item = recordings.get(index) as String
                        index++
                        h0.m_2.a(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.c_2.e(
                                    androidx.compose.foundation.layout.a_2.n(
                                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                                        ComposeUtils.dimenDp(R.dimen.dp_12, composer), 0.0f, 2
                                    ),
                                    ComposeUtils.dimenDp(R.dimen.dp_0_5, composer)
                                ),
                                dividerColor, rectShape
                            ),
                            composer, 0
                        )
                        val rowModifier = androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                            ComposeUtils.dimenDp(R.dimen.dp_48, composer)
                        )
                        // `or` runs both h(act) and f(item) on every row. Changing it to || would
                        // skip f(item) whenever h(act) is already true.
                        val changedDate = composer.h(act) or composer.f(item)
                        var onSelect = composer.K()
                        if (changedDate || onSelect === empty) {
                            // This action holds both act and item, so it is rebuilt whenever
                            // either one changes for this row.
                            onSelect = BoundAction(22, act, item)
                            composer.f0(onSelect)
                        }
                        val clickableRow = androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.c_2.c(rowModifier, false, null, onSelect as Function0<Unit>, 15),
                            ComposeUtils.dimenDp(R.dimen.dp_20, composer), 0.0f, 2
                        )
                        val centerVertically = v1.c_2.l
                        val rowPolicy = h0.v0_2.a(h0.i_2.a, centerVertically, composer, 48)
                        val rowKeyHash = composer.T.hashCode()
                        val rowLocals = composer.l()
                        val rowMaterialized = v1.a_2.c(composer, clickableRow)
                        val rowNodeFactory = u2.j_2.b
                        composer.Y()
                        if (composer.S) {
                            composer.k(rowNodeFactory)
                        } else {
                            composer.i0()
                        }
                        j1.b_2.p(composer, rowPolicy, u2.j_2.e)
                        j1.b_2.p(composer, rowLocals, u2.j_2.d)
                        val rowSetKeyHash = u2.j_2.f
                        if (composer.S || composer.K() != rowKeyHash) {
                            f5.a_2.w(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                        }
                        j1.b_2.p(composer, rowMaterialized, u2.j_2.c)
                        val label = act.formatDate(item)
                        if (!(1.0f > 0.0)) {
                            i0.a_2.a("invalid weight; must be greater than zero")
                        }
                        // Dates are compared with equals. Duplicate entries in the list are all
                        // shown as selected.
                        val selected = act.uiState().selectedDate == item
                        k5_2.b(
                            label, LayoutWeightElement(1.0f, true),
                            if (selected) colors.accent else colors.textPrimary,
                            ComposeUtils.dimenSp(R.dimen.sp_16, composer), null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, composer, 0, 0, 262120
                        )
                        // Check mark next to the currently selected date
                        if (act.uiState().selectedDate == item) {
                            // Both branches call V before the shared p(false) after the if.
                            // Leaving V out of either branch would leave that p(false) unmatched.
                            composer.V(623681766)
                            val checkIcon = g8.f_2.C()
                            val accent = colors.accent
                            z0_2.b(
                                checkIcon, null,
                                androidx.compose.foundation.layout.c_2.k(modifier, ComposeUtils.dimenDp(R.dimen.dp_22, composer)),
                                accent, composer, 48, 0
                            )
                        } else {
                            composer.V(580127107)
                        }
                        // p(false) closes the V group opened in the if or else just above. p(true)
                        // then closes this row's node, which was opened at its Y() call.
                        composer.p(false)
                        composer.p(true)
                    }
                    // Closes the group opened by V(-1891912366) before the loop.
                    composer.p(false)
                    h0.c_2.b(
                        composer,
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.c_2.e(
                                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                                ComposeUtils.dimenDp(R.dimen.dp_8, composer)
                            ),
                            colors.background, rectShape
                        )
                    )
                    val cancelModifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        ComposeUtils.dimenDp(R.dimen.dp_56, composer)
                    )
                    val changedAct = composer.h(act)
                    var onCancel = composer.K()
                    // The cancel action depends only on act, so it is rebuilt only when h(act)
                    // reports a change or nothing is cached yet.
                    if (changedAct || onCancel === empty) {
                        onCancel = RemoteAudioActions(act, 4)
                        composer.f0(onCancel)
                    }
                    val cancelClickable = androidx.compose.foundation.c_2.c(
                        cancelModifier, false, null, onCancel as Function0<Unit>, 15
                    )
                    val boxPolicy = h0.m_2.d(v1.c_2.f, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxMaterialized = v1.a_2.c(composer, cancelClickable)
                    val boxNodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(boxNodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, boxPolicy, u2.j_2.e)
                    j1.b_2.p(composer, boxLocals, u2.j_2.d)
                    val boxSetKeyHash = u2.j_2.f
                    if (composer.S || composer.K() != boxKeyHash) {
                        f5.a_2.w(boxKeyHash, composer, boxKeyHash, boxSetKeyHash)
                    }
                    j1.b_2.p(composer, boxMaterialized, u2.j_2.c)
                    val cancel = act.getString(R.string.word_cancel)
                    k5_2.b(
                        cancel, null, colors.textPrimary, ComposeUtils.dimenSp(R.dimen.sp_18, composer), j3.l.g,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262058
                    )
                    // The first p(true) closes the cancel box and the second closes the outer
                    // column. Their order must mirror the two Y() calls.
                    composer.p(true)
                    composer.p(true)
                } else {
                    // When N returns false, no part of this sheet is emitted and Q() is called
                    // instead.
                    composer.Q()
                }
            }
            1 -> {
                val itemScope = o1 as androidx.compose.foundation.lazy.LazyItemScope
                val composer = o2 as j1.s_2
                val intValue = o3 as Int
                val changed = (intValue and 0x11) != 16
                if (composer.N(intValue and 1, changed)) {
                    val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v1.a_2.c(composer, modifier)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, locals, u2.j_2.d)
                    val setKeyHash = u2.j_2.f
                    if (composer.S || composer.K() != keyHash) {
                        f5.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    j1.b_2.p(composer, materialized, u2.j_2.c)
                    val model: UserInfoModel? = UserSessionStore.instance.currentUser()
                    // A null user and a null phone number both become "", which counts as blank in
                    // the check below.
                    val phone = (if (model != null) model.phoneNumber else null) ?: ""
                    val membership = act.uiState().membership
                    val cnCountry = AppSettingMgr.getInstance().isCNCountry
                    // Hidden for non-SVIP members and for CN accounts with a blank or exempted phone number
                    if (membership != Membership.SVIP || (cnCountry && (phone.isBlank() || phone == "12345678900"))) {
                        // Both hidden states, here and in the notice check below, use the same V
                        // number. The shown branches each use their own number.
                        composer.V(1355583279)
                    } else {
                        composer.V(-1894909466)
                        act.MembershipSection(colors, composer, 0)
                    }
                    composer.p(false)
                    // The notice is drawn only while noticeDismissed is false.
                    if (!act.uiState().noticeDismissed) {
                        composer.V(-1894907221)
                        act.NoticeSection(colors, composer, 0)
                    } else {
                        composer.V(1355583279)
                    }
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            2 -> {
                val itemScope = o1 as androidx.compose.foundation.lazy.LazyItemScope
                val composer = o2 as j1.s_2
                val intValue = o3 as Int
                val changed = (intValue and 0x11) != 16
                if (composer.N(intValue and 1, changed)) {
                    val areaModifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        ComposeUtils.dimenDp(R.dimen.dp_280, composer)
                    )
                    val centerHorizontally = v1.c_2.o
                    val columnPolicy = h0.r_2.a(h0.i_2.d, centerHorizontally, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v1.a_2.c(composer, areaModifier)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, locals, u2.j_2.d)
                    val setKeyHash = u2.j_2.f
                    if (composer.S || composer.K() != keyHash) {
                        f5.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    j1.b_2.p(composer, materialized, u2.j_2.c)
                    val text = act.getString(R.string.remote_audio_load_failed)
                    k5_2.b(
                        text, null, colors.textSecondary, ComposeUtils.dimenSp(R.dimen.sp_14, composer), null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262122
                    )
                    h0.c_2.b(
                        composer,
                        androidx.compose.foundation.layout.c_2.e(modifier, ComposeUtils.dimenDp(R.dimen.dp_8, composer))
                    )
                    val changedAct = composer.h(act)
                    var onRetry = composer.K()
                    if (changedAct || onRetry === empty) {
                        // The retry action depends only on act and is reused across calls until
                        // h(act) reports a change.
                        onRetry = RemoteAudioActions(act, 6)
                        composer.f0(onRetry)
                    }
                    // The button content comes from slot 3 of RemoteAudioComposables, not from
                    // this class.
                    f3_2.b(
                        onRetry as Function0<Unit>, null, false, null, null, null, null, null,
                        r1.g_2.d(640517700, RemoteAudioComposables(act, 3), composer), composer, 805306368, 510
                    )
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            3 -> {
                val itemScope = o1 as androidx.compose.foundation.lazy.LazyItemScope
                val composer = o2 as j1.s_2
                val intValue = o3 as Int
                val changed = (intValue and 0x11) != 16
                if (composer.N(intValue and 1, changed)) {
                    val areaModifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        ComposeUtils.dimenDp(R.dimen.dp_280, composer)
                    )
                    val centerHorizontally = v1.c_2.o
                    val columnPolicy = h0.r_2.a(h0.i_2.d, centerHorizontally, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v1.a_2.c(composer, areaModifier)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, locals, u2.j_2.d)
                    val setKeyHash = u2.j_2.f
                    if (composer.S || composer.K() != keyHash) {
                        f5.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    j1.b_2.p(composer, materialized, u2.j_2.c)
                    // The icon and the text below both use textSecondary, so the empty state stays
                    // one muted tone.
                    val emptyIcon = ComposeUtils.emptyStateIcon()
                    val iconColor = colors.textSecondary
                    z0_2.b(
                        emptyIcon, null,
                        androidx.compose.foundation.layout.c_2.k(modifier, ComposeUtils.dimenDp(R.dimen.dp_48, composer)),
                        iconColor, composer, 48, 0
                    )
                    h0.c_2.b(
                        composer,
                        androidx.compose.foundation.layout.c_2.e(modifier, ComposeUtils.dimenDp(R.dimen.dp_8, composer))
                    )
                    val text = act.getString(R.string.remote_audio_empty)
                    k5_2.b(
                        text, null, colors.textSecondary, ComposeUtils.dimenSp(R.dimen.sp_14, composer), null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262122
                    )
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            4 -> {
                val scope = o1 as h0.u_2
                val composer = o2 as j1.s_2
                val intValue = o3 as Int
                val changed = (intValue and 0x11) != 16
                val skipBit = intValue and 1
                if (composer.N(skipBit, changed)) {
                    val cardModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.c_2.c,
                        ComposeUtils.dimenDp(R.dimen.dp_24, composer), ComposeUtils.dimenDp(R.dimen.dp_16, composer)
                    )
                    val centerHorizontally = v1.c_2.o
                    val columnPolicy = h0.r_2.a(h0.i_2.d, centerHorizontally, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v1.a_2.c(composer, cardModifier)
                    val nodeFactory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    val setPolicy = u2.j_2.e
                    j1.b_2.p(composer, columnPolicy, setPolicy)
                    val setLocals = u2.j_2.d
                    j1.b_2.p(composer, locals, setLocals)
                    val setKeyHash = u2.j_2.f
                    if (composer.S || composer.K() != keyHash) {
                        f5.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composer, materialized, setModifier)
                    // A progress of 100 or more shows the complete text, so 99 still shows
                    // recording.
                    val status = if (act.uiState().progress >= 100) {
                        act.getString(R.string.remote_audio_complete)
                    } else {
                        act.getString(R.string.remote_audio_recording)
                    }
                    val statusColor = colors.textPrimary
                    val statusSize = ComposeUtils.dimenSp(R.dimen.sp_18, composer)
                    val statusLineHeight = ComposeUtils.dimenSp(R.dimen.sp_22, composer)
                    k5_2.b(
                        status, null, statusColor, statusSize, j3.l.g, null, 0L, null, q3.k(3), statusLineHeight, 0,
                        false, 3, 0, null, composer, 1572864, 24576, 242602
                    )
                    h0.c_2.b(
                        composer,
                        androidx.compose.foundation.layout.c_2.e(modifier, ComposeUtils.dimenDp(R.dimen.dp_12, composer))
                    )
                    val boxPolicy = h0.m_2.d(v1.c_2.f, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    // The inner box reuses nodeFactory and the setter values taken from the outer
                    // column above. It is nested inside that column and is closed first.
                    val boxMaterialized = v1.a_2.c(composer, modifier)
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, boxPolicy, setPolicy)
                    j1.b_2.p(composer, boxLocals, setLocals)
                    if (composer.S || composer.K() != boxKeyHash) {
                        f5.a_2.w(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    j1.b_2.p(composer, boxMaterialized, setModifier)
                    val changedAct = composer.h(act)
                    var progressProvider = composer.K()
                    if (changedAct || progressProvider === empty) {
                        // A new provider is built only when h(act) reports a change or nothing is
                        // cached yet. The cast assumes action 8 returns a Float.
                        progressProvider = RemoteAudioActions(act, 8)
                        composer.f0(progressProvider)
                    }
                    a3_2.b(
                        progressProvider as Function0<Float>,
                        androidx.compose.foundation.layout.c_2.k(modifier, ComposeUtils.dimenDp(R.dimen.dp_64, composer)),
                        colors.accent, 0.0f, 0L, 0, 0.0f, composer, 0
                    )
                    k5_2.b(
                        act.uiState().progress.toString() + "%", null, colors.textPrimary,
                        ComposeUtils.dimenSp(R.dimen.sp_14, composer), null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262122
                    )
                    // The first p(true) closes the progress box and the second closes the card
                    // column.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            else -> {
                // Only the close label is emitted here, with no node or group of its own.
                val rowScope = o1 as x0_2
                val composer = o2 as j1.s_2
                val intValue = o3 as Int
                val changed = (intValue and 0x11) != 16
                val skipBit = intValue and 1
                if (composer.N(skipBit, changed)) {
                    val close = act.getString(R.string.word_close)
                    k5_2.b(
                        close, null, colors.accent, ComposeUtils.dimenSp(R.dimen.sp_18, composer), j3.l.g, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262058
                    )
                } else {
                    composer.Q()
                }
            }
        }
        return Unit
    }
}
