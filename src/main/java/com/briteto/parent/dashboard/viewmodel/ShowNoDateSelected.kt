/*
 * Flags a no-date-selected error, code -1, and empties the app-use items while leaving history
 * unchanged.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import resources.ResourceUtils

internal fun DashboardMgr.showNoDateSelected() {
    appUseDataErrorLiveData.value = Triple(
        true,
        -1,
        ResourceUtils.getString(R.string.no_date_selected)
    )
    appUseItemListLiveData.value = emptyList()
}
