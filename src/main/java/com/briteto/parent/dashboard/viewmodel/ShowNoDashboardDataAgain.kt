/*
 * Sets exactly the same no-data error and empty item and history lists as showNoDashboardData.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import resources.ResourceUtils

internal fun DashboardMgr.showNoDashboardDataAgain() {
    appUseDataErrorLiveData.value = Triple(
        true,
        -1,
        ResourceUtils.getString(R.string.dashboard_no_data)
    )
    appUseItemListLiveData.value = emptyList()
    appUseHistoryListLiveData.value = emptyList()
}
