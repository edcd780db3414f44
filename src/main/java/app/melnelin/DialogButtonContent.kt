/*
 * Draws the label of one MelneLinActivity dialog button in Compose, with caseIndex choosing the
 * text and how it is drawn. Cases 0, 3 and 5 show the cancel string through showSecondaryText.
 * Case 4 shows close and case 6 shows confirm through showPrimaryText. Cases 1 and 2 pass cancel
 * or confirm to k5_2.b at a 16sp size. Every other index shows confirm with a seconds suffix taken
 * from activity.getPageIndex().
 */
package app.melnelin

import com.briteto.parent.melnelin.MelneLinActivity
import com.yiqicheng.parental.R
import app.ui.common.CommonComposables
import app.util.EventTracker
import app.ui.k5_2

/** MelneLinActivity 对话框按钮的文字内容，caseIndex 选择具体的按钮 */
class DialogButtonContent(
    val activity: MelneLinActivity,
    val caseIndex: Int,
) : Function3<h0.x0_2, j1.o_2, Int, Unit> {

    override fun invoke(scope: h0.x0_2, composer: j1.o_2, changed: Int) {
        val composerImpl = composer as j1.s_2
        // When N returns false for these changed bits, Q is called and no text is emitted;
        // otherwise the caseIndex branch runs.
        if (!composerImpl.N(changed and 1, (changed and 17) != 16)) {
            composerImpl.Q()
        } else when (caseIndex) {
            0 -> {
                val cancelPage = activity.getString(R.string.word_cancel)
                CommonComposables.showSecondaryText(cancelPage, false, composerImpl, 0, 2)
            }
            1 -> {
                // Cases 1 and 2 differ only in the string resource, and both take their size from
                // R.dimen.sp_16 converted by EventTracker.dimenToSp.
                k5_2.b(
                    activity.getString(R.string.word_cancel),
                    null,
                    0L,
                    EventTracker.dimenToSp(R.dimen.sp_16, composerImpl),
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
            }
            2 -> {
                k5_2.b(
                    activity.getString(R.string.word_confirm),
                    null,
                    0L,
                    EventTracker.dimenToSp(R.dimen.sp_16, composerImpl),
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
            }
            3 -> {
                val cancelPage = activity.getString(R.string.word_cancel)
                CommonComposables.showSecondaryText(cancelPage, false, composerImpl, 0, 2)
            }
            4 -> {
                val closePage = activity.getString(R.string.word_close)
                CommonComposables.showPrimaryText(closePage, false, composerImpl, 0, 2)
            }
            5 -> {
                val cancelPage = activity.getString(R.string.word_cancel)
                CommonComposables.showSecondaryText(cancelPage, false, composerImpl, 0, 2)
            }
            6 -> {
                val confirmPage = activity.getString(R.string.word_confirm)
                CommonComposables.showPrimaryText(confirmPage, false, composerImpl, 0, 2)
            }
            else -> {
                // 剩余秒数大于 0 时在确认文字后显示秒数
                val pageIndex = activity.getPageIndex()
                var str = activity.getString(R.string.word_confirm)
                // For example, a getPageIndex() of 5 turns the confirm text into that text
                // followed by "(5s)", while 0 or a negative value leaves it unchanged.
                if (pageIndex > 0) str = "$str(${activity.getPageIndex()}s)"
                // The flag is true only when getPageIndex() is exactly 0, so a negative value
                // shows the plain text with the flag false.
                val z = activity.getPageIndex() == 0
                // Unlike cases 4 and 6, this call passes the computed flag instead of false, and 0
                // instead of 2 as the last argument.
                CommonComposables.showPrimaryText(str, z, composerImpl, 0, 0)
            }
        }
    }
}
