/*
 * Clears the today app-use list by assigning an empty list to mgr's LiveData.
 */
package com.briteto.parent.dashboard.viewmodel

class DownTodayAppUseOverviewBlock1(
    private val mgr: DashboardMgr
) {
    suspend fun run() {
        mgr.todayAppUseItemListLiveData.value = emptyList()
    }
}
