/*
 * Clears the browse history and sets a refreshing message, except for PAGE_VISIBLE refreshes,
 * which leave current data untouched. It assigns LiveData values directly, so callers must run it
 * on the main thread.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import resources.ResourceUtils

internal class DownWebBrowseHistoryDataLoadingTask(
    private val source: DashboardMgr.RefreshSource,
    private val mgr: DashboardMgr
) {
    suspend fun run() {
        if (source != DashboardMgr.RefreshSource.PAGE_VISIBLE) {
            mgr.webBrowseHistoryLiveData.value = emptyList()
            mgr.webBrowseHistoryErrorLiveData.value = Triple(
                false,
                -1,
                ResourceUtils.getString(R.string.dash_refreshing)
            )
        }
    }
}
