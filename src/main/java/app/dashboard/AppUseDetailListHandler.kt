/*
 * Fills the detail screen's history list, with kind choosing between list data and an error state.
 * The list path runs in a fixed order: an early exit when nothing is selected, then the duration
 * filter, then the optional launcher filter, and last either a full sort or a filter by package
 * and sort. Each outcome ends with new adapter data, or with an empty list plus the no-data
 * message.
 */
package app.dashboard

import app.observers.SortOrder
import com.briteto.parent.dashboard.AppUseDataDetailActivity
import com.briteto.parent.dashboard.DashboradSettingActivity
import com.briteto.parent.dashboard.model.AppUseHistoryTable
import com.briteto.parent.dashboard.model.AppUseItemModel
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.drabelia.mkbase.view.CommonEmptyView
import com.yiqicheng.parental.R
import utils.ResourceUtils

// kind 0 handles the usage history list, any other kind handles a state (flag, code, message).
class AppUseDetailListHandler(
    private val activity: AppUseDataDetailActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null value is treated as an empty list, so it also ends in the no-data state.
                val list = value as List<AppUseHistoryTable>? ?: emptyList()
                val adapter = activity.appUseAdapter

                // Outside all-tracks mode an empty package selection could match nothing, so the
                // screen shows no data without filtering.
                if (!activity.showAllTracks && activity.packageNames.isEmpty()) {
                    adapter.setNewData(emptyList())
                    CommonEmptyView.g(
                        activity.emptyView,
                        ResourceUtils.getString(activity, R.string.dashboard_no_data), null, null, null, 30
                    )
                    return
                }

                // Each filter type keeps only entries whose duration is strictly above its
                // threshold. For example, type 2 keeps a duration of 2001 and drops one of exactly
                // 2000; any other type keeps every entry.
                var usageList = when (DashboradSettingActivity.appUseFilterType) {
                    1 -> list.filter { it.duration > 1 * 1000L }; 2 -> list.filter { it.duration > 2 * 1000L }; 3 -> list.filter { it.duration > 5 * 1000L }; else -> list
                }
                // When the setting is on, usage of packages DashboardMgr lists as system launchers
                // is removed before the per-package filtering.
                if (DashboradSettingActivity.filterLauncher) {
                    usageList = usageList.filter { it.packageName !in DashboardMgr.getInstance().systemLauncherPackages }
                }

                // All tracks are sorted with order 5, and a per-app view is restricted to the
                // activity's packages and sorted with order 6.
                val newList = if (activity.showAllTracks) {
                    usageList.sortedWith(SortOrder(5))
                } else {
                    usageList.filter { activity.packageNames.contains(it.packageName) }
                        .sortedWith(SortOrder(6))
                }
                // The adapter is cleared here as well, so rows from an earlier, larger result
                // never stay on screen beside the no-data message.
                if (newList.isEmpty()) {
                    adapter.setNewData(emptyList())
                    CommonEmptyView.g(
                        activity.emptyView,
                        ResourceUtils.getString(activity, R.string.dashboard_no_data), null, null, null, 30
                    )
                } else {
                    val itemList =
                        newList.map { AppUseItemModel(it, false, 0) }
                    adapter.setNewData(itemList)
                }
            }

            else -> {
                // Only the message part of the triple is shown, the flag and code are ignored, and
                // no retry action is offered here.
                val error = value as Triple<Boolean, Int, String>?
                error?.run {
                    CommonEmptyView.g(activity.emptyView, third, null, null, null, 30)
                }
            }
        }
    }
}
