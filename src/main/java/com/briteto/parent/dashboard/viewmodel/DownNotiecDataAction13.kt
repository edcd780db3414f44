/*
 * Publishes a failed notice fetch as a list built from the ref plus an error triple from the
 * throwable.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.dashboard.model.NotificationInfoTable
import errors.ExceptionUtils
import kotlin.jvm.internal.Ref

class DownNotiecDataAction13(
    private val mgr: DashboardMgr,
    private val tempList: Ref.ObjectRef<List<NotificationInfoTable>>,
    private val th: Throwable
) {
    fun execute() {
        // tempList.element is read when execute runs, not when the action is built.
        mgr.noticeDataListLiveData.value = mgr.handlerNoticeDataList(tempList.element)
        mgr.noticeDataErrorLiveData.value = Triple(true, ExceptionUtils.code(th), ExceptionUtils.message(th))
    }
}
