/*
 * Despite its name, deletes the edited rule: it shows the delete loading view, removes the rule by
 * tagId, then toasts and finishes the activity. Only the UI steps switch to the main thread; the
 * removal runs in the caller's context.
 */
package app.strategy.ui

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.strategy.AppRuleManager
import app.strategy.ScreenRuleRepository

class StrategyRuleSaveCoroutine(private val activity: StrategyRuleEditActivity) {

    suspend fun run() {
        try {
            withContext(Dispatchers.Main) {
                StrategyRuleEditStatusSuspend(activity, 0).run()
            }

            // New rules are removed from the time-range repository, others from the app rule
            // manager.
            if (activity.isNewRule) {
                ScreenRuleRepository.removeTimeRangeRule(activity.rule.tagId)
            } else {
                AppRuleManager.deleteAppRule(activity.rule.tagId)
            }

            withContext(Dispatchers.Main) {
                StrategyRuleEditStatusSuspend(activity, 1).run()
            }
        } catch (e: Throwable) {
            // Any throwable, including one from the success step, ends in the delete-failed toast.
            withContext(Dispatchers.Main) {
                StrategyRuleEditErrorSuspend(e, activity, 0).run()
            }
        }
    }
}
