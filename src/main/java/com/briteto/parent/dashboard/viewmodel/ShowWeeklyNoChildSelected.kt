/*
 * Flags the no-child-selected error on the weekly LiveData pair, code -1, and empties the weekly
 * item list.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import resources.ResourceUtils

internal fun DashboardMgr.showWeeklyNoChildSelected() {
    appUseDataErrorWeeklyLiveData.value = Triple(
        true,
        -1,
        ResourceUtils.getString(R.string.home_no_child_selected)
    )
    appUseItemListWeeklyLiveData.value = emptyList()
}
