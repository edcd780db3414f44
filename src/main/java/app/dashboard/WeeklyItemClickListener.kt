/*
 * Handles swipe refresh and row taps on the weekly usage screen. Refresh runs a rate-limited
 * download with argument 1, under its own limiter key so it is throttled apart from the daily
 * list, and posts a delayed task back to the activity. Row taps open the weekly detail screen for
 * one app or for a class of apps, in the same way as the daily list.
 */
package app.dashboard

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.briteto.parent.dashboard.AppUseWeeklyActivity
import com.briteto.parent.dashboard.AppUseWeeklyDetailActivity
import com.briteto.parent.dashboard.model.AppUseAppDataModel
import com.briteto.parent.dashboard.model.AppUseClassDataModel
import com.briteto.parent.dashboard.model.AppUseItemModel
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.tasks.TaskRunnable
import device.FrequencyLimiter
import utils.ResourceUtils
import refresh.RefreshCallback

class WeeklyItemClickListener(
    private val activity: AppUseWeeklyActivity,
) : BaseQuickAdapter.OnItemChildClickListener, RefreshCallback {
    override fun onRefresh() {
        // A true result blocks the request: the spinner is stopped and no download or toast
        // follows.
        if (FrequencyLimiter.frequencyCheck(5000, 4, "downAppUseDataWeekly", true)) {
            activity.binding.swipeRefreshLayout.setRefreshing(false)
        } else {
            ToastUtils.show("${
                ResourceUtils.getString(activity, R.string.dash_refreshing)
            } ${
                ResourceUtils.getString(activity, R.string.dash_app_usage)
            }...")
            // Argument 1 asks for the weekly data; the daily fragment passes 0 to the same method.
            DashboardMgr.getInstance()
                .downAppUseData(activity, 1, DashboardMgr.RefreshSource.MANUAL)
            // Task 23 runs against the activity one second later, posted on the swipe layout.
            activity.binding.swipeRefreshLayout
                .postDelayed(TaskRunnable(activity, 23), 1000L)
        }
    }

    override fun onItemChildClick(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Only taps on the row content view are handled, and other child views are ignored.
        if (view.id == R.id.cl_content) {
            val adapter = activity.weeklyAdapter
            // A stale position or a non-item entry gives null, and the when below then matches no
            // branch.
            val item =
                adapter.data.getOrNull(position) as AppUseItemModel?
            when (val model = item?.t) {
                is AppUseAppDataModel -> {
                    val packageName = model.packageName
                    val packageLabel = model.packageLabel

                    AppUseWeeklyDetailActivity.openAppUseWeeklyDetail(activity, packageLabel,
                        arrayListOf(packageName), "")
                }

                is AppUseClassDataModel -> {
                    val packageNames = ArrayList<String>(model.packageNames)
                    val tagName = model.tagName
                    val packageNameslabel = model.packageNameslabel

                    AppUseWeeklyDetailActivity.openAppUseWeeklyDetail(activity,
                        tagName, packageNames, packageNameslabel)
                }
            }
        }
    }
}
