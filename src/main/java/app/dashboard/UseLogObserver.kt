package app.dashboard

import com.briteto.parent.log.uselog.DeviceUseTable
import com.drabelia.mkbase.utils.ToastUtils

/**
 * One class serves both streams. Tag 0 casts the value to the use-log list, and any other tag
 * casts it to an (isEmpty, msg) pair. A tag paired with the wrong stream fails at runtime.
 */
class UseLogObserver(private val fragment: UseLogFragment, private val tag: Int) :(Any?) -> Unit{
    override fun invoke(p1: Any?) {
        when (tag) {
            0 -> {
                // A null list is ignored, and the previous rows stay shown.
                val fullList = p1 as List<DeviceUseTable>?
                if (fullList != null) {
                    fragment.filterUseLogs(fragment.binding.input.text.toString(), fullList)
                }
            }
            else -> {
                p1?.let {
                    // DownUseLogDataTask posts (isEmpty, code, msg) triples.
                    val (isEmpty, msg) = (if (it is Triple<*, *, *>) it.first to it.third else it) as Pair<Boolean, String>
                    if (isEmpty) {
                        fragment.emptyView.showMessage(
                            msg,
                            onActionClick = { fragment.onRefreshClicked() }
                        )
                        if (fragment.isResumed) {
                            ToastUtils.show(msg)
                        }
                    } else {
                        fragment.emptyView.showMessage(msg)
                    }
                }
            }
        }
    }
}
