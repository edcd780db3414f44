/*
 * Unless the page has just become visible, clears the notice list and shows a refreshing message
 * with flag false and code -1.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import resources.ResourceUtils.appRes

internal fun DashboardMgr.noticeRefreshing(source: DashboardMgr.RefreshSource) {
    if (source != DashboardMgr.RefreshSource.PAGE_VISIBLE) {
        noticeDataListLiveData.value = emptyList()
        noticeDataErrorLiveData.value =
            Triple(false, -1, appRes(R.string.dash_refreshing))
    }
}
