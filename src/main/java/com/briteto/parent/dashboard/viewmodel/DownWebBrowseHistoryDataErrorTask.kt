/*
 * Publishes a fallback browse-history list with the error code and message taken from the
 * throwable. It assigns LiveData values directly, so it must run on the main thread.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.data.model.InterceptedUrl
import errors.ExceptionUtils

internal class DownWebBrowseHistoryDataErrorTask(
    private val mgr: DashboardMgr,
    private val tempList: List<InterceptedUrl>,
    private val th: Throwable
) {
    suspend fun run() {
        mgr.webBrowseHistoryLiveData.value = tempList
        mgr.webBrowseHistoryErrorLiveData.value = Triple(
            true,
            ExceptionUtils.getErrorCode(th),
            ExceptionUtils.getErrorMessage(th)
        )
    }
}
