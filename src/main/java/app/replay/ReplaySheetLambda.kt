/*
 * Lays out the replay screen's date-picker sheet, its load-failure and empty-list placeholders,
 * and a retry label, picking one by the index field. Each branch ignores the first argument, casts
 * the second to j1.s_2 and the third to Int, and draws only when composer.N accepts the flags;
 * otherwise it calls composer.Q(). All colors come from the shared PageColors and all text from
 * activity.getString, while clicks go to ReplayAction or ActionLambda together with the activity.
 * Branch 1 nests a new instance with index 3 as its retry button's content, so the button and its
 * label share the same activity and colors.
 */
package app.replay

import actions.ActionLambda
import layouts.LayoutWeightElement
import com.briteto.parent.replay.ReplayActivity
import com.yiqicheng.parental.R
import app.ui.f3_2
import app.ui.k5_2
import app.ui.z0_2
import dimens.Dimens

/**
 * Composable content of the replay screen, chosen by [index]: the record-date sheet (0),
 * the load-failure row (1), the empty-list row (2) and the retry button label (other).
 */
class ReplaySheetLambda : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val index: Int
    @JvmField val activity: ReplayActivity
    /**
     * Colors for every branch. The same object is passed on to the nested retry-label instance.
     */
    @JvmField val state: PageColors

    constructor(activity: ReplayActivity, state: PageColors, index: Int) {
        this.index = index
        this.activity = activity
        this.state = state
    }

    /**
     * Shortcut for the date sheet that always sets index 0. Indexes 1, 2 and 3 need the
     * three-argument form.
     */
    constructor(state: PageColors, activity: ReplayActivity) {
        this.index = 0
        this.state = state
        this.activity = activity
    }

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any {
        // A sentinel, compared by identity with composer.K() before each stored click lambda is
        // reused or rebuilt.
        val empty = j1.n_2.a
        val modifier = v1.o_2.a
        val unit = gk.b0_2.a
        val colors = state
        // Index 0 draws the date sheet, 1 the failure row and 2 the empty row. Index 3, and any
        // other value, falls through to the retry label.
        when (index) {
            0 -> {
                val dividerColor = colors.dividerColor
                val composer = o2 as j1.s_2
                val changed = o3 as Int
                // Bits 0 and 4 are masked. The second argument to composer.N is false only when
                // exactly bit 4 is set: changed = 0x10 gives N(0, false), while 0x11 gives N(1,
                // true) and 0 gives N(0, true).
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    m2.c_2.a(colors.systemBarColor, composer, 0)
                    val sheetModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val insetModifier = h0.c_2.g(sheetModifier, h0.b_2.e(composer).e)
                    val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = v1.a_2.c(composer, insetModifier)
                    val columnConstructor = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(columnConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, columnLocals, u2.j_2.d)
                    val setColumnHash = u2.j_2.f
                    if (composer.S || composer.K() != columnHash) {
                        f5.a_2.w(columnHash, composer, columnHash, setColumnHash)
                    }
                    j1.b_2.p(composer, columnModifier, u2.j_2.c)
                    // The header order is title, a full-width divider, the retention note, then a
                    // thinner inset divider above the first date row. Both strings are looked up
                    // through activity.getString on every pass that N accepts.
                    val title = activity.getString(R.string.replay_choose_record_date)
                    k5_2.b(title,
                            androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(modifier,
                            1.0f), 0.0f, Dimens.dp(R.dimen.dp_16, composer), 1), colors.textColor,
                            Dimens.sp(R.dimen.sp_20, composer), j3.l.g, null, 0L, null, q3.k(3), 0L, 0, false, 0, 0,
                            null, composer, 1572864, 0, 261032)
                    val dividerModifier = androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), Dimens.dp(R.dimen.dp_1, composer))
                    val rectangle = c2.k0_2.a
                    h0.m_2.a(androidx.compose.foundation.a_2.b(dividerModifier, dividerColor, rectangle), composer, 0)
                    val retention = activity.getString(R.string.replay_date_retention)
                    k5_2.b(retention,
                            androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.d(modifier,
                            1.0f), Dimens.dp(R.dimen.dp_20, composer), Dimens.dp(R.dimen.dp_10, composer)),
                            colors.secondaryTextColor, Dimens.sp(R.dimen.sp_14, composer), j3.l.e, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 1572864, 0, 262056)
                    h0.m_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(modifier,
                            1.0f), Dimens.dp(R.dimen.dp_12, composer), 0.0f, 2), Dimens.dp(R.dimen.dp_0_5, composer)),
                            dividerColor, rectangle), composer, 0)
                    composer.V(986472587)
                    // The list is read from dateState() once, and its size is read once before the
                    // loop. With an empty list no rows are drawn, but the header, the cancel box
                    // and the calls on either side of the loop still run.
                    val dateKeys = activity.dateState().availableDateKeys
                    val size = dateKeys.size
                    var i = 0
                    while (i < size) {
                        val item = dateKeys.get(i)
                        i++
                        val dateKey = item as String
                        val rowSize = androidx.compose.foundation.layout.c_2.e(
                                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                                Dimens.dp(R.dimen.dp_48, composer))
                        // The non-short-circuit or makes both composer.h(activity) and
                        // composer.f(dateKey) run on every row. ActionLambda(26, activity,
                        // dateKey) is rebuilt when either returns true or when the stored value is
                        // the sentinel.
                        val keyChanged = composer.h(activity) or composer.f(dateKey)
                        var onSelect = composer.K()
                        if (keyChanged || onSelect === empty) {
                            onSelect = ActionLambda(26, activity, dateKey)
                            composer.f0(onSelect)
                        }
                        val rowModifier = androidx.compose.foundation.layout.a_2.n(
                                androidx.compose.foundation.c_2.c(rowSize, false, null, onSelect as Function0<Any?>, 15),
                                Dimens.dp(R.dimen.dp_20, composer), 0.0f, 2)
                        val centerVertically = v1.c_2.l
                        val rowPolicy = h0.v0_2.a(h0.i_2.a, centerVertically, composer, 48)
                        val rowHash = composer.T.hashCode()
                        val rowLocals = composer.l()
                        val rowMaterialized = v1.a_2.c(composer, rowModifier)
                        val rowConstructor = u2.j_2.b
                        composer.Y()
                        if (composer.S) {
                            composer.k(rowConstructor)
                        } else {
                            composer.i0()
                        }
                        j1.b_2.p(composer, rowPolicy, u2.j_2.e)
                        j1.b_2.p(composer, rowLocals, u2.j_2.d)
                        val setRowHash = u2.j_2.f
                        if (composer.S || composer.K() != rowHash) {
                            f5.a_2.w(rowHash, composer, rowHash, setRowHash)
                        }
                        j1.b_2.p(composer, rowMaterialized, u2.j_2.c)
                        val label = activity.dateLabel(dateKey)
                        if (!(1.0f > 0.0)) {
                            i0.a_2.a("invalid weight; must be greater than zero")
                        }
                        // The label takes the remaining row width through
                        // LayoutWeightElement(1.0f, true). Its color and the check icon below both
                        // compare selectedDateKey with this key. For keys a and b with b selected,
                        // row a is drawn in textColor with no icon, and row b in accentColor with
                        // the check icon.
                        k5_2.b(label, LayoutWeightElement(1.0f, true),
                                if (activity.dateState().selectedDateKey == dateKey) colors.accentColor else colors.textColor,
                                Dimens.sp(R.dimen.sp_16, composer), null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 262120)
                        // The selected date gets a check mark.
                        if (activity.dateState().selectedDateKey == dateKey) {
                            // Each branch calls composer.V with its own key, -2039469561 for the
                            // icon and -2065668188 for none. The composer.p(false) after the if
                            // runs on both paths, so each path makes exactly one V call and one
                            // p(false) call.
                            composer.V(-2039469561)
                            val checkIcon = g8.f_2.C()
                            val accentColor = colors.accentColor
                            z0_2.b(checkIcon, null,
                                    androidx.compose.foundation.layout.c_2.k(modifier, Dimens.dp(R.dimen.dp_22, composer)),
                                    accentColor, composer, 48, 0)
                        } else {
                            composer.V(-2065668188)
                        }
                        composer.p(false)
                        // This p(true) follows the row's content. The divider drawn after it sits
                        // below every row, including the last one.
                        composer.p(true)
                        h0.m_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.e(
                                androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(modifier,
                                1.0f), Dimens.dp(R.dimen.dp_12, composer), 0.0f, 2), Dimens.dp(R.dimen.dp_0_5, composer)),
                                dividerColor, rectangle), composer, 0)
                    }
                    // Called once after the loop, pairing with the composer.V(986472587) call made
                    // before it, whether or not any rows were drawn.
                    composer.p(false)
                    h0.c_2.b(composer,
                            androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), Dimens.dp(R.dimen.dp_8, composer)),
                            colors.backgroundColor, rectangle))
                    val cancelSize = androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), Dimens.dp(R.dimen.dp_56, composer))
                    val activityChanged = composer.h(activity)
                    var onCancel = composer.K()
                    // The cancel box's click goes to ReplayAction(activity, 9). It is rebuilt only
                    // when composer.h(activity) returns true or nothing has been stored yet.
                    if (activityChanged || onCancel === empty) {
                        onCancel = ReplayAction(activity, 9)
                        composer.f0(onCancel)
                    }
                    val cancelModifier = androidx.compose.foundation.c_2.c(cancelSize, false, null, onCancel as Function0<Any?>, 15)
                    val boxPolicy = h0.m_2.d(v1.c_2.f, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxMaterialized = v1.a_2.c(composer, cancelModifier)
                    val boxConstructor = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(boxConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, boxPolicy, u2.j_2.e)
                    j1.b_2.p(composer, boxLocals, u2.j_2.d)
                    val setBoxHash = u2.j_2.f
                    if (composer.S || composer.K() != boxHash) {
                        f5.a_2.w(boxHash, composer, boxHash, setBoxHash)
                    }
                    j1.b_2.p(composer, boxMaterialized, u2.j_2.c)
                    val cancel = activity.getString(R.string.word_cancel)
                    k5_2.b(cancel, null, colors.textColor, Dimens.sp(R.dimen.sp_18, composer), j3.l.g, null, 0L, null,
                            q3.k(3), 0L, 0, false, 0, 0, null, composer, 1572864, 0, 261034)
                    // Two p(true) calls follow, one for the cancel box and one for the outer
                    // column, in the reverse of the order in which their Y() calls were made.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            // The failure state is a column of height R.dimen.dp_280 holding the load-failed
            // message and a retry button. The button's click is ReplayAction(activity, 14), cached
            // the same way as the other click lambdas.
            1 -> {
                val composer = o2 as j1.s_2
                val changed = o3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val columnSize = androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), Dimens.dp(R.dimen.dp_280, composer))
                    val centerHorizontally = v1.c_2.o
                    val columnPolicy = h0.r_2.a(h0.i_2.d, centerHorizontally, composer, 54)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = v1.a_2.c(composer, columnSize)
                    val columnConstructor = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(columnConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, columnLocals, u2.j_2.d)
                    val setColumnHash = u2.j_2.f
                    if (composer.S || composer.K() != columnHash) {
                        f5.a_2.w(columnHash, composer, columnHash, setColumnHash)
                    }
                    j1.b_2.p(composer, columnModifier, u2.j_2.c)
                    val message = activity.getString(R.string.replay_load_failed)
                    k5_2.b(message, null, colors.secondaryTextColor, Dimens.sp(R.dimen.sp_14, composer), null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262122)
                    val activityChanged = composer.h(activity)
                    var onRetry = composer.K()
                    if (activityChanged || onRetry === empty) {
                        onRetry = ReplayAction(activity, 14)
                        composer.f0(onRetry)
                    }
                    // The button's content is a ReplaySheetLambda with index 3, wrapped by
                    // r1.g_2.d under the key -1966478656. A new instance is built on each pass,
                    // using this instance's activity and colors.
                    f3_2.i(onRetry as Function0<Any?>, null, false, null, null, null,
                            r1.g_2.d(-1966478656, ReplaySheetLambda(activity, colors, 3), composer), composer, 805306368,
                            510)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            // The empty state uses the same fixed-height box setup as the failure row, but holds
            // only the R.string.replay_empty text and has no retry action.
            2 -> {
                val composer = o2 as j1.s_2
                val changed = o3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val boxSize = androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), Dimens.dp(R.dimen.dp_280, composer))
                    val boxPolicy = h0.m_2.d(v1.c_2.f, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = v1.a_2.c(composer, boxSize)
                    val boxConstructor = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(boxConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, boxPolicy, u2.j_2.e)
                    j1.b_2.p(composer, boxLocals, u2.j_2.d)
                    val setBoxHash = u2.j_2.f
                    if (composer.S || composer.K() != boxHash) {
                        f5.a_2.w(boxHash, composer, boxHash, setBoxHash)
                    }
                    j1.b_2.p(composer, boxModifier, u2.j_2.c)
                    val message = activity.getString(R.string.replay_empty)
                    k5_2.b(message, null, colors.secondaryTextColor, Dimens.sp(R.dimen.sp_14, composer), null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262122)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            else -> {
                // This is the label drawn inside branch 1's button. Unlike the other branches, it
                // sets up no layout node and makes no Y() or p() calls. It only draws the retry
                // text in accentColor.
                val composer = o2 as j1.s_2
                val changed = o3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val retry = activity.getString(R.string.bind_device_retry)
                    k5_2.b(retry, null, colors.accentColor, Dimens.sp(R.dimen.sp_14, composer), null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262122)
                } else {
                    composer.Q()
                }
                return unit
            }
        }
    }
}
