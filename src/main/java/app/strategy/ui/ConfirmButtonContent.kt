/*
 * Supplies the label inside a dialog's text button. Section 0 shows the strategy_got_it string and
 * every other section value shows word_confirm, and both go to CommonComposables.DialogButtonText
 * with the same trailing arguments (false, 0, 2). The RowScope argument is never read.
 */
package app.strategy.ui

import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity
import com.yiqicheng.parental.R
import app.ui.common.CommonComposables

/**
 * ConfirmButtonContent：对话框文字按钮的内容。
 */
internal class ConfirmButtonContent(
    private val context: BaseStrategyRuleListActivity,
    private val section: Int
) : Function3<androidx.compose.foundation.layout.RowScope, j1.o_2, Int, Unit> {
    // The button hands its RowScope (h0.x0_2 is RowScopeInstance, a RowScope).
    override fun invoke(p1: androidx.compose.foundation.layout.RowScope, p2: j1.o_2, p3: Int) {
        when (section) {
            0 -> {
                val composer = p2 as j1.s_2
                val i = p3
                // N receives the low bit of p3 and whether p3 and 17 differs from 16, so p3 = 16
                // gives (0, false) and p3 = 17 gives (1, true). When N returns false, only Q runs
                // and no string is looked up.
                if (!composer.N(i and 1, (i and 17) != 16)) {
                    composer.Q()
                } else {
                    val string = context.getString(R.string.strategy_got_it)
                    CommonComposables.DialogButtonText(string, false, composer, 0, 2)
                }
            }

            else -> {
                val composer2 = p2 as j1.s_2
                val i2 = p3
                if (!composer2.N(i2 and 1, (i2 and 17) != 16)) {
                    composer2.Q()
                } else {
                    val string = context.getString(R.string.word_confirm)
                    CommonComposables.DialogButtonText(string, false, composer2, 0, 2)
                }
            }
        }
    }
}
