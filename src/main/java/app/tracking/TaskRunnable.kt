package app.tracking

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.compose.shader.PayRecordFragment
import app.compose.shader.WebBrowseHistoryFragment
import com.yiqicheng.parental.R

/**
 * Delayed task posted after a manual refresh: 2 stops the pull-to-refresh spinner of the payment
 * records page, 3 that of the web history page. A page whose view is gone is left alone.
 */
class TaskRunnable(private val target: Any, private val taskType: Int) : Runnable {
    override fun run() {
        val root: View? = when (taskType) {
            2 -> (target as PayRecordFragment).view
            3 -> (target as WebBrowseHistoryFragment).view
            else -> null
        }
        root?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }
}
