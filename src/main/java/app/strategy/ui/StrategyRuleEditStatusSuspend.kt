/*
 * Drives the UI around a rule delete or save, and its callers run it on the main thread. Kinds 0
 * and 2 show a loading view before delete and save; 1 and any other value dismiss it, toast
 * success and close the activity.
 */
package app.strategy.ui

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.support.AppUtils

class StrategyRuleEditStatusSuspend(private val activity: StrategyRuleEditActivity, private val kind: Int) {

    suspend fun run() {
        when (kind) {
            0 -> AppUtils.showLoadingView(activity.getString(R.string.strategy_delete) + "...")
            1 -> {
                AppUtils.dismissLoadingViews()
                ToastUtils.show(activity.getString(R.string.strategy_deleted))
                activity.finish()
            }
            2 -> AppUtils.showLoadingView(activity.getString(R.string.strategy_saving))
            else -> {
                AppUtils.dismissLoadingViews()
                ToastUtils.show(activity.getString(R.string.strategy_saved))
                activity.finish()
            }
        }
    }
}
