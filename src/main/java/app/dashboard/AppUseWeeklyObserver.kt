/*
 * Feeds the weekly usage screen, with kind choosing between the item list and the error state.
 */
package app.dashboard

import app.core.ActionDispatcher
import com.briteto.parent.dashboard.AppUseWeeklyActivity
import com.briteto.parent.dashboard.model.AppUseItemModel
import com.drabelia.mkbase.view.CommonEmptyView

// kind 0 receives the weekly item list, any other kind receives an error pair (retryable, message).
class AppUseWeeklyObserver(
    private val activity: AppUseWeeklyActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Unlike the daily list, a null value here clears the adapter to an empty list.
                activity.weeklyAdapter.setNewData(value as List<AppUseItemModel>? ?: emptyList())
            }

            else -> {
                // LoadAppUseWeekly posts (retryable, code, message) triples.
                ((if (value is Triple<*, *, *>) value.first to value.third else value) as Pair<Boolean, String>?)?.run {
                    // Retryable errors get a retry action with id 24, and non-retryable errors
                    // show only the message; no toast is shown on this screen.
                    if (first) {
                        CommonEmptyView.g(activity.emptyView, second, null,
                            ActionDispatcher(activity, 24), null, 22)
                    } else {
                        CommonEmptyView.g(activity.emptyView, second, null, null, null, 30)
                    }
                }
            }
        }
    }
}
