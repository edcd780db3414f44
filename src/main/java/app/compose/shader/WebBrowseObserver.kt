package app.compose.shader

import com.briteto.parent.data.model.InterceptedUrl
import com.drabelia.mkbase.utils.ToastUtils

/**
 * Type 0 handles the history list. Any other type treats the value as a (needRetry, code, message)
 * state.
 */
class WebBrowseObserver(
    private val fragment: WebBrowseHistoryFragment,
    private val type: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                (value as List<InterceptedUrl>?)?.let { list ->
                    fragment.filterHistory(fragment.binding.edtInput.text.toString(), list)
                }
            }

            else -> {
                val errorData = value as Triple<Boolean, Int, String>?
                if (errorData != null) {
                    val needRetry = errorData.first
                    val errorMsg = errorData.third
                    if (needRetry) {
                        fragment.emptyView.showError(
                            errorMsg, actionListener = {
                                fragment.refreshWebBrowse()
                            })
                        // The error always goes to the empty view. The toast appears only while
                        // the fragment is resumed.
                        if (fragment.isResumed) {
                            ToastUtils.showShort(errorMsg)
                        }
                    } else {
                        fragment.emptyView.showError(errorMsg)
                    }
                }
            }
        }
    }
}
