/*
 * Publishes loaded weekly records: the raw history list, items derived by handlerWeekly, then a
 * null error that clears any earlier error.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.dashboard.model.AppUseHistoryTable

internal fun DashboardMgr.appUseWeeklyResult(allRecords: List<AppUseHistoryTable>) {
    appUseHistoryListWeeklyLiveData.value = allRecords
    appUseItemListWeeklyLiveData.value = handlerWeekly(allRecords)
    appUseDataErrorWeeklyLiveData.value = null
}
