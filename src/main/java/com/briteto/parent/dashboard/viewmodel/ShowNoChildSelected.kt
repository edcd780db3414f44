/*
 * Flags a no-child-selected error, code -1, and empties the app-use items but leaves history
 * unchanged.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import resources.ResourceUtils

internal fun DashboardMgr.showNoChildSelected() {
    appUseDataErrorLiveData.value = Triple(
        true,
        -1,
        ResourceUtils.getString(R.string.home_no_child_selected)
    )
    appUseItemListLiveData.value = emptyList()
}
