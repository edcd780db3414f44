/*
 * Supplies composable content blocks for ReplayActivity through one two-argument function whose
 * branch is fixed at construction. Each invoke casts the first argument to j1.o_2. In branches 0
 * to 7 it also casts the second argument to Int, and the first to j1.s_2. It runs the block only
 * when N, given bit 0 of that Int and whether its low two bits differ from 2, returns true, and it
 * calls Q otherwise. Blocks 0, 1 and 4 pass a cached ReplayAction and a ReplayButtons body to
 * f3_2.i; the others show text, a close icon or the theme.
 */
package app.replay

import c2.u_2
import com.briteto.parent.replay.ReplayActivity
import com.yiqicheng.parental.R
import app.ui.f3_2
import app.ui.k5_2
import app.ui.z0_2
import app.ui.common.CommonComposables

/**
 * Composable content blocks of [ReplayActivity], selected by [switchIndex].
 */
class ReplayLambda : Function2<Any?, Any?, Any?> {
    /**
     * Values 0 to 7 have their own blocks; any other value, such as the 8 set by the two-argument
     * constructor, runs the fallback theme block.
     */
    @JvmField
    val switchIndex: Int

    @JvmField
    val activity: ReplayActivity

    // This constructor always selects the theme content block.
    constructor(activity: ReplayActivity, unusedIndex: Int) {
        this.switchIndex = 8
        this.activity = activity
    }

    /**
     * Stores the given index unchanged, so this overload can reach every branch.
     */
    constructor(activity: ReplayActivity, switchIndex: Int, marker: Byte) {
        this.switchIndex = switchIndex
        this.activity = activity
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Both values are read once per call: empty is compared by identity with what K returns,
        // and unit is what every branch returns.
        val empty = j1.n_2.a
        val unit = gk.b0_2.a
        when (switchIndex) {
            0 -> {
                val composer = composerArg as j1.o_2
                val changed = changedArg as Int
                val composerImpl = composer as j1.s_2
                // Worked example: changed = 2 gives N(0, false) and changed = 3 gives N(1, true);
                // the block runs only when N returns true.
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val activityChanged = composerImpl.h(activity)
                    var action = composerImpl.K()
                    // A new ReplayAction with code 11 is built and passed to f0 only when
                    // h(activity) returns true or K returned the same object as empty; otherwise
                    // the value from K is reused.
                    if (activityChanged || action === empty) {
                        action = ReplayAction(activity, 11)
                        composerImpl.f0(action)
                    }
                    // The cast to Function0 throws ClassCastException if K returned a value of
                    // another type.
                    f3_2.i(action as Function0<*>, null, false, null, null, null,
                        r1.g_2.d(26172587, ReplayButtons(activity, 4), composerImpl), composerImpl,
                        805306368, 510)
                } else {
                    composerImpl.Q()
                }
            }
            1 -> {
                val composer = composerArg as j1.o_2
                val changed = changedArg as Int
                val composerImpl = composer as j1.s_2
                // Same pattern as branch 0, with action code 7 and ReplayButtons index 2.
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val activityChanged = composerImpl.h(activity)
                    var action = composerImpl.K()
                    if (activityChanged || action === empty) {
                        action = ReplayAction(activity, 7)
                        composerImpl.f0(action)
                    }
                    f3_2.i(action as Function0<*>, null, false, null, null, null,
                        r1.g_2.d(-680424019, ReplayButtons(activity, 2), composerImpl), composerImpl,
                        805306368, 510)
                } else {
                    composerImpl.Q()
                }
            }
            2 -> {
                val composer = composerArg as j1.o_2
                val changed = changedArg as Int
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val text = activity.getString(R.string.word_tip)
                    // The text is sized from the sp_20 dimension; branch 5 repeats this call with
                    // the interval title string.
                    k5_2.b(text, null, 0L, nh.k.D(R.dimen.sp_20, composerImpl), j3.l.g, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composerImpl, 1572864, 0, 262062)
                } else {
                    composerImpl.Q()
                }
            }
            3 -> {
                val composer = composerArg as j1.o_2
                val changed = changedArg as Int
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val text = activity.getString(R.string.replay_restart_confirm)
                    CommonComposables.showTextWithIcon(text, null, 0L, nh.k.D(R.dimen.sp_22, composerImpl), null,
                        composerImpl, 0, 22)
                } else {
                    composerImpl.Q()
                }
            }
            4 -> {
                val composer = composerArg as j1.o_2
                val changed = changedArg as Int
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val activityChanged = composerImpl.h(activity)
                    var action = composerImpl.K()
                    if (activityChanged || action === empty) {
                        action = ReplayAction(activity, 10)
                        composerImpl.f0(action)
                    }
                    // Unlike in branches 0 and 1, the third argument follows page state: it is
                    // true only while reportBarExpanded is false, and it is read again on each run
                    // of this block.
                    f3_2.i(action as Function0<*>, null, !activity.getPageState().reportBarExpanded, null, null, null,
                        r1.g_2.d(-462312467, ReplayButtons(activity, 3), composerImpl), composerImpl,
                        805306368, 506)
                } else {
                    composerImpl.Q()
                }
            }
            5 -> {
                val composer = composerArg as j1.o_2
                val changed = changedArg as Int
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val text = activity.getString(R.string.replay_interval_title)
                    k5_2.b(text, null, 0L, nh.k.D(R.dimen.sp_20, composerImpl), j3.l.g, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composerImpl, 1572864, 0, 262062)
                } else {
                    composerImpl.Q()
                }
            }
            6 -> {
                val composer = composerArg as j1.o_2
                val changed = changedArg as Int
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    // Passes 0 here, whereas the fallback branch passes j1.b_2.r(1) and skips the
                    // N check.
                    activity.ReplayTheme(0, composerImpl)
                } else {
                    composerImpl.Q()
                }
            }
            7 -> {
                val composer = composerArg as j1.o_2
                val changed = changedArg as Int
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    z0_2.b(gh.b_2.p(), activity.getString(R.string.word_close), null, u_2.c, composerImpl, 3072, 4)
                } else {
                    composerImpl.Q()
                }
            }
            else -> {
                // Reached for 8 and for any other unlisted index; changedArg is not cast here.
                val composer = composerArg as j1.o_2
                activity.ReplayTheme(j1.b_2.r(1), composer)
            }
        }
        return unit
    }
}
