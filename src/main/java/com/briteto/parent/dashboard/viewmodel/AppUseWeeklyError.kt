/*
 * Turns a throwable into the weekly error triple (flag, code, message) and clears the item list,
 * leaving the history list as it is.
 */
package com.briteto.parent.dashboard.viewmodel

import errors.ExceptionUtils

internal fun DashboardMgr.appUseWeeklyError(throwable: Throwable) {
    appUseDataErrorWeeklyLiveData.value =
        Triple(
            true,
            ExceptionUtils.getErrorCode(throwable),
            ExceptionUtils.getErrorMessage(throwable)
        )
    appUseItemListWeeklyLiveData.value = emptyList()
}
