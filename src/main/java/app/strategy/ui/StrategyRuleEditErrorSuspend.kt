/*
 * Reports a failed rule delete or save: it always dismisses loading views first, then toasts the
 * error's message. Only the fallback used when that message is null differs by kind.
 */
package app.strategy.ui

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import logging.LogFormatter
import app.support.AppUtils

class StrategyRuleEditErrorSuspend(private val error: Throwable, private val activity: StrategyRuleEditActivity, private val kind: Int) {

    suspend fun run() {
        when (kind) {
            0 -> {
                AppUtils.dismissLoadingViews()
                // Kind 0 builds its fallback by joining the delete and failed words.
                ToastUtils.show(error.message ?: LogFormatter.concat(activity.getString(R.string.strategy_delete), activity.getString(R.string.word_failed)))
            }
            else -> {
                AppUtils.dismissLoadingViews()
                ToastUtils.show(error.message ?: activity.getString(R.string.strategy_save_failed))
            }
        }
    }
}
