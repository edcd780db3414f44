/*
 * Composes the contents of one replay-screen button, chosen by the caseIndex fixed at
 * construction, each time the instance is invoked as a Function3 with a scope, a composer and
 * change flags. Indexes 0 and 1 lay out an icon, a dp_4 sized element and a 14sp text taken from
 * the activity's strings. Indexes 2 and 3 give a cancel label, and 4 or any other index gives a
 * confirm label. Index 3 and above read replayViewModel().isProcessing on every invocation, and
 * index 0 shares one cached refresh vector through a_2.c.
 */
package app.replay

import androidx.compose.foundation.layout.c_2
import c2.q0_2
import c2.u_2
import cj.p_2
import com.briteto.parent.replay.ReplayActivity
import com.yiqicheng.parental.R
import app.ui.k5_2
import app.ui.z0_2
import app.ui.common.CommonComposables
import kotlin.Unit
import h0.x0_2
import i2.d_2
import dimens.Dimens as EventTracker
import q3.k
import app.push.util2.PushUtils
import uk.a_2

// Button contents of the replay screen; caseIndex selects which one is composed.
class ReplayButtons(private val activity: ReplayActivity, private val caseIndex: Int) :
    Function3<x0_2, j1.o_2?, Int, Unit> {
    /**
     * caseIndex never changes, so one instance composes the same kind of button on every
     * invocation.
     */
    override fun invoke(scope: x0_2, composer: j1.o_2?, changedFlags: Int): Unit {
        // The cast throws if composer is null or is not a j1.s_2, so callers must pass that
        // composer type.
        val composerImpl = composer as j1.s_2
        when (caseIndex) {
            // Because infix and binds tighter than !=, the second argument is (changedFlags and
            // 0x11) != 16. Flags 16 or 18 give false, while 0 or 17 give true. Every branch opens
            // with the same test.
            0 -> if (!composerImpl.N(changedFlags and 1, changedFlags and 0x11 != 16)) {
                composerImpl.Q()
            } else {
                // The refresh icon is built once and cached.
                var refreshIcon = a_2.c
                // a_2.c is null only until the first build stores its result, so later invocations
                // of any instance skip straight to drawing.
                if (refreshIcon == null) {
                    // The vector is named Outlined.Refresh with 24-unit sizes. The path commands
                    // below fill pathBuilder, whose pathBuilder.a is passed with fill to d_2.a
                    // before builder.b() produces the value to cache.
                    val builder = d_2("Outlined.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = q0_2(u_2.b)
                    val pathBuilder = p_2(1)
                    pathBuilder.n(17.65f, 6.35f)
                    pathBuilder.h(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                    pathBuilder.i(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                    pathBuilder.p(3.57f, 8.0f, 7.99f, 8.0f)
                    pathBuilder.i(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                    pathBuilder.k(-2.08f)
                    pathBuilder.i(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                    pathBuilder.i(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                    pathBuilder.p(2.69f, -6.0f, 6.0f, -6.0f)
                    pathBuilder.i(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                    pathBuilder.l(13.0f, 11.0f)
                    pathBuilder.k(7.0f)
                    pathBuilder.s(4.0f)
                    pathBuilder.m(-2.35f, 2.35f)
                    pathBuilder.g()
                    d_2.a(builder, pathBuilder.a, fill)
                    refreshIcon = builder.b()
                    // Writing the result back is what lets the null check above skip the rebuild
                    // next time.
                    a_2.c = refreshIcon
                }
                // The icon size comes from dp_20, resolved through the composer on each
                // invocation.
                z0_2.b(refreshIcon, null, c_2.k(
                    v1.o_2.a, EventTracker.dimenDp(R.dimen.dp_20, composerImpl)), 0L, composerImpl, 48, 8)
                h0.c_2.b(composerImpl, c_2.o(
                    v1.o_2.a, EventTracker.dimenDp(R.dimen.dp_4, composerImpl)))
                // The label is read with activity.getString on every invocation and sized from
                // sp_14.
                k5_2.b(
                    activity.getString(R.string.replay_restart_screenshot),
                    null,
                    0L,
                    EventTracker.dimenSp(R.dimen.sp_14, composerImpl),
                    j3.l.g,
                    null,
                    0L,
                    null,
                    k(3),
                    0L,
                    0,
                    false,
                    2,
                    0,
                    null,
                    composerImpl,
                    1572864,
                    24576,
                    244654
                )

            }
            1 -> if (!composerImpl.N(changedFlags and 1, changedFlags and 0x11 != 16)) {
                composerImpl.Q()
            } else {
                // Unlike index 0, the icon comes from PushUtils.screenshotIcon() on each
                // invocation and is not cached in this class. Everything else matches index 0
                // apart from the replay_one_click_screenshot string.
                z0_2.b(PushUtils.screenshotIcon(), null, c_2.k(
                    v1.o_2.a, EventTracker.dimenDp(R.dimen.dp_20, composerImpl)), 0L, composerImpl, 48, 8)
                h0.c_2.b(composerImpl, c_2.o(v1.o_2.a,
                    EventTracker.dimenDp(R.dimen.dp_4, composerImpl)))
                k5_2.b(
                    activity.getString(R.string.replay_one_click_screenshot),
                    null,
                    0L,
                    EventTracker.dimenSp(R.dimen.sp_14, composerImpl),
                    j3.l.g,
                    null,
                    0L,
                    null,
                    k(3),
                    0L,
                    0,
                    false,
                    2,
                    0,
                    null,
                    composerImpl,
                    1572864,
                    24576,
                    244654
                )

            }
            2 -> if (!composerImpl.N(changedFlags and 1, changedFlags and 0x11 != 16)) {
                composerImpl.Q()
            } else {
                // Uses the same cancel text as index 3, but passes a constant false and 2 as the
                // last argument instead of 0.
                CommonComposables.cancelLabel(
                    activity.getString(R.string.word_cancel), false, composerImpl, 0, 2)
            }
            3 -> if (!composerImpl.N(changedFlags and 1, changedFlags and 0x11 != 16)) {
                composerImpl.Q()
            } else {
                // The second argument is true only while the view model is not processing, and it
                // is re-read on each invocation.
                CommonComposables.cancelLabel(
                    activity.getString(R.string.word_cancel),
                    !activity.replayViewModel().isProcessing,
                    composerImpl,
                    0,
                    0)
            }
            4 -> if (!composerImpl.N(changedFlags and 1, changedFlags and 0x11 != 16)) {
                composerImpl.Q()
            } else {
                // Confirm counterpart of index 2, with a constant false flag.
                CommonComposables.confirmLabel(
                    activity.getString(R.string.word_confirm), false, composerImpl, 0, 2)
            }
            else -> if (!composerImpl.N(changedFlags and 1, changedFlags and 0x11 != 16)) {
                composerImpl.Q()
            } else {
                // Reached for index 5 and any value outside 0 to 4; for example, caseIndex -1 and
                // 9 both land here. The flag follows isProcessing as in index 3.
                CommonComposables.confirmLabel(
                    activity.getString(R.string.word_confirm),
                    !activity.replayViewModel().isProcessing,
                    composerImpl,
                    0,
                    0)
            }
        }
        return Unit
    }
}
