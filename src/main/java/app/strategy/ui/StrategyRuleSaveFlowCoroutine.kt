/*
 * Saves the edited rule in the same three steps as the delete coroutine: saving loading view on
 * main, store call, then success toast and finish on main. Any throwable dismisses loading and
 * shows the error or a save-failed message.
 */
package app.strategy.ui

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.strategy.AppRuleManager
import app.strategy.ScreenRuleRepository

class StrategyRuleSaveFlowCoroutine(private val activity: StrategyRuleEditActivity) {

    suspend fun run() {
        try {
            withContext(Dispatchers.Main) {
                StrategyRuleEditStatusSuspend(activity, 2).run()
            }

            // isNewRule selects the time-range repository, otherwise the app rule manager; both
            // calls return a String.
            val success: String = if (activity.isNewRule) {
                ScreenRuleRepository.saveTimeRangeRule(activity.rule)
            } else {
                AppRuleManager.saveAppRule(activity.rule)
            }

            withContext(Dispatchers.Main) {
                StrategyRuleEditStatusSuspend(activity, 3).run()
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) {
                StrategyRuleEditErrorSuspend(e, activity, 1).run()
            }
        }
    }
}
