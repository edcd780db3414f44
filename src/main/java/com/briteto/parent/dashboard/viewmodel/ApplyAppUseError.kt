/*
 * Reports an app-use fetch failure through the error LiveData while still displaying any rows
 * already collected.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.dashboard.model.AppUseHistoryTable
import errors.ExceptionUtils

internal fun DashboardMgr.applyAppUseError(throwable: Throwable, tempList: List<AppUseHistoryTable>) {
    appUseDataErrorLiveData.value = Triple(
        true,
        ExceptionUtils.errorCode(throwable),
        ExceptionUtils.errorMessage(throwable)
    )
    // On empty input the history LiveData keeps its previous value.
    if (tempList.isEmpty()) {
        appUseItemListLiveData.value = emptyList()
    } else {
        appUseHistoryListLiveData.value = tempList
        appUseItemListLiveData.value = handler(tempList)
    }
}
