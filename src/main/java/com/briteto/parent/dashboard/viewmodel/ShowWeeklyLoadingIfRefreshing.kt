/*
 * Weekly counterpart of the app-use refresh indicator: unless the source is PAGE_VISIBLE, it posts
 * an unflagged refreshing message and empties the weekly items.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import resources.ResourceUtils

internal fun DashboardMgr.showWeeklyLoadingIfRefreshing(source: DashboardMgr.RefreshSource) {
    // Show loading only when not page-visible
    if (source != DashboardMgr.RefreshSource.PAGE_VISIBLE) {
        appUseDataErrorWeeklyLiveData.value = Triple(
            false,
            -1,
            ResourceUtils.getString(R.string.dash_refreshing)
        )
        appUseItemListWeeklyLiveData.value = emptyList()
    }
}
