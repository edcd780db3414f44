/*
 * Turns dashboard LiveData values into UI changes on AppUseDataFragment, with kind choosing
 * between the usage list and the error state.
 */
package app.dashboard

import app.core.ActionDispatcher
import com.briteto.parent.dashboard.model.AppUseItemModel
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkbase.view.CommonEmptyView

// kind 0 receives the item list, any other kind receives an error pair (retryable, message).
class AppUseDataObserver(
    private val fragment: AppUseDataFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                (value as List<AppUseItemModel>?)?.apply {
                    fragment.adapter.setNewData(this)
                }
            }

            else -> {
                // The loaders post (retryable, code, message) triples.
                ((if (value is Triple<*, *, *>) value.first to value.third else value) as Pair<Boolean, String>?)?.run {
                    // Retryable errors get a retry action with id 23 on the empty view, and a
                    // toast only while the fragment is resumed; other errors show only the
                    // message.
                    if (first) {
                        CommonEmptyView.g(fragment.emptyView, second, null,
                            ActionDispatcher(fragment, 23), null, 22)
                        if (fragment.isResumed()) {
                            ToastUtils.show(second)
                        }
                    } else {
                        CommonEmptyView.g(fragment.emptyView, second, null, null, null, 30)
                    }
                }
            }
        }
    }
}
