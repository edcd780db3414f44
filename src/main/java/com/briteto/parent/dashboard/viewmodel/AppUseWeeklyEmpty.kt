/*
 * Marks weekly app use as empty: error flag true, code -1, a no-data message, and both lists
 * cleared.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import resources.ResourceUtils.appRes

internal fun DashboardMgr.appUseWeeklyEmpty() {
    appUseDataErrorWeeklyLiveData.value =
        Triple(true, -1, appRes(R.string.dashboard_no_data))
    appUseItemListWeeklyLiveData.value = emptyList()
    appUseHistoryListWeeklyLiveData.value = emptyList()
}
