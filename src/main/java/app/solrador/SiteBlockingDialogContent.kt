/*
 * Provides composable content for the site blocking screen, with the body chosen by kind. Kinds 0
 * and 1 draw SiteBlockingScreen, kind 2 draws a button built by f3_2.i, and any other kind draws
 * the delete-rule title through k5_2.b. Every kind except 1 first calls N with the low changed bit
 * and whether the two low bits differ from 2. It draws only when N returns true and otherwise
 * calls Q.
 */
package app.solrador

import app.ui.Dimens
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.yiqicheng.parental.R

import app.ui.f3_2
import app.ui.k5_2

class SiteBlockingDialogContent(
    private val activity: SiteBlockingActivity,
    private val kind: Int,
    marker: Byte,
) : Function2<j1.o_2, Int, Unit> {
    // This constructor always builds the recomposing variant.
    constructor(activity: SiteBlockingActivity, index: Int) : this(activity, 1, 0)

    override fun invoke(
        composer: j1.o_2,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                val composerImpl = composer as j1.s_2
                // Example: changed 2 gives false as the second argument, while 0, 1 or 3 give
                // true.
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    activity.SiteBlockingScreen(0, composerImpl)
                } else {
                    composerImpl.Q()
                }
            }
            1 -> {
                // This branch does not read changed, and its first argument is j1.b_2.r(1) rather
                // than the 0 that kind 0 passes.
                activity.SiteBlockingScreen(j1.b_2.r(1), composer)
            }
            2 -> {
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val activityChanged = composerImpl.h(activity)
                    var onClick = composerImpl.K()
                    // A new SiteBlockingCallbackLambda of kind 1 is made and passed to f0 only
                    // when h(activity) is true or K() returned j1.n_2.a. Otherwise the value K()
                    // returned serves as the click handler.
                    if (activityChanged || onClick == j1.n_2.a) {
                        onClick = SiteBlockingCallbackLambda(activity, 1)
                        composerImpl.f0(onClick)
                    }
                    // The third argument is !activity.saving, read at this invocation. The content
                    // is SiteBlockingTextButtonContent of kind 1, which draws the cancel text.
                    @Suppress("UNCHECKED_CAST")
                    f3_2.i(
                        onClick as Function0<Unit>,
                        null,
                        !activity.saving,
                        null,
                        null,
                        null,
                        r1.g_2.d(-1837681240, SiteBlockingTextButtonContent(activity, 1), composerImpl),
                        composerImpl,
                        805306368,
                        506,
                    )
                } else {
                    composerImpl.Q()
                }
            }
            else -> {
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val title = activity.getString(R.string.strategy_delete_rule_title)
                    k5_2.b(
                        title,
                        null,
                        0L,
                        Dimens.textSize(R.dimen.sp_20, composerImpl),
                        j3.l.g,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composerImpl,
                        1572864,
                        0,
                        262062,
                    )
                } else {
                    composerImpl.Q()
                }
            }
        }
    }
}
