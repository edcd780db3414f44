/*
 * Draws the label of a site blocking button, picked by kind. Kind 0 shows the delete string
 * through ConfirmText, kind 1 the cancel string through CancelText, and any other kind the add-app
 * string through k5_2.b with the sp_14 size. ConfirmText and CancelText both get !activity.saving
 * as their second argument, read each time the content runs.
 */
package app.solrador

import app.ui.common.CommonComposables
import app.ui.Dimens
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.yiqicheng.parental.R

import app.ui.k5_2

import h0.x0_2

class SiteBlockingTextButtonContent(
    private val activity: SiteBlockingActivity,
    private val kind: Int,
) : Function3<x0_2, j1.o_2, Int, Unit> {
    override fun invoke(
        scope: x0_2,
        composer: j1.o_2,
        changed: Int,
    ) {
        val composerImpl = composer as j1.s_2
        when (kind) {
            0 -> {
                // N receives the low changed bit and whether the 0x11 bits differ from 16.
                // Example: changed 16 gives false, so Q is called and no label is drawn.
                if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                    val text = activity.getString(R.string.strategy_delete)
                    CommonComposables.ConfirmText(text, !activity.saving, composerImpl, 0, 0)
                } else {
                    composerImpl.Q()
                }
            }
            1 -> {
                // SiteBlockingDialogContent of kind 2 passes this kind as the content of its
                // button.
                if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                    val text = activity.getString(R.string.word_cancel)
                    CommonComposables.CancelText(text, !activity.saving, composerImpl, 0, 0)
                } else {
                    composerImpl.Q()
                }
            }
            else -> {
                if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                    val text = activity.getString(R.string.strategy_add_app)
                    k5_2.b(
                        text,
                        null,
                        0L,
                        Dimens.textSize(R.dimen.sp_14, composerImpl),
                        j3.l.g,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        composerImpl,
                        1572864,
                        24960,
                        241582,
                    )
                } else {
                    composerImpl.Q()
                }
            }
        }
    }
}
