/*
 * Shows a refreshing message with an empty item list, except for PAGE_VISIBLE refreshes.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import resources.ResourceUtils

internal fun DashboardMgr.showAppUseLoadingIfRefreshing(source: DashboardMgr.RefreshSource) {
    // Show loading only when not page-visible
    if (source != DashboardMgr.RefreshSource.PAGE_VISIBLE) {
        // The first value is false here, unlike the error states, which set true.
        appUseDataErrorLiveData.value = Triple(
            false,
            -1,
            ResourceUtils.getString(R.string.dash_refreshing)
        )
        appUseItemListLiveData.value = emptyList()
    }
}
