/*
 * Runs one click action per action code against the shared activity. Code 0 adds a rule subject to
 * a cap, 2 shows the hint dialog, 1 and unknown codes hide it, and 3 or 4 reset noticeCount.
 */
package app.strategy.ui

import android.widget.Toast
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity
import com.yiqicheng.parental.R

/**
 * RuleListActions：规则列表页的点击动作，按 action 分支执行。
 */
internal class RuleListActions(
    private val activity: BaseStrategyRuleListActivity,
    private val action: Int
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> {
                // 规则数达到上限时提示，否则新建规则
                if (activity.rules().size >= 20) {
                    // The cap is inclusive: at 20 rules a toast appears and no editor opens, while
                    // at 19 rules openRuleEditor runs with null. The message depends on
                    // isTimeLimited and gets 20 as its format argument.
                    val res = if (activity.isTimeLimited()) R.string.strategy_screen_max_rules else R.string.strategy_app_max_rules
                    Toast.makeText(activity, activity.getString(res, 20), Toast.LENGTH_SHORT).show()
                } else {
                    activity.openRuleEditor(null)
                }
            }

            1 -> {
                activity.showHintDialog.value = false
            }

            2 -> {
                activity.showHintDialog.value = true
            }

            3, 4 -> {
                activity.noticeCount.intValue = 0
            }

            else -> {
                activity.showHintDialog.value = false
            }
        }
    }
}
