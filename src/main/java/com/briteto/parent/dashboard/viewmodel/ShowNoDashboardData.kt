/*
 * Flags a no-data error with code -1 and clears both the app-use item list and the history list.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import resources.ResourceUtils

internal fun DashboardMgr.showNoDashboardData() {
    appUseDataErrorLiveData.value = Triple(
        true,
        -1,
        ResourceUtils.getString(R.string.dashboard_no_data)
    )
    appUseItemListLiveData.value = emptyList()
    appUseHistoryListLiveData.value = emptyList()
}
