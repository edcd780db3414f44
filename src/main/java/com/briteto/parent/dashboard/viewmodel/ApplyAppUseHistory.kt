/*
 * Publishes fetched app-use rows and their handler-derived items, then sets the error LiveData to
 * null.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.dashboard.model.AppUseHistoryTable

internal fun DashboardMgr.applyAppUseHistory(tempList: List<AppUseHistoryTable>) {
    appUseHistoryListLiveData.value = tempList
    appUseItemListLiveData.value = handler(tempList)
    // Clear error
    appUseDataErrorLiveData.value = null
}
