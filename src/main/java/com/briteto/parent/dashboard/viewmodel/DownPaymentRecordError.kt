/*
 * Keeps the records gathered before a failure and publishes them with an error status built from
 * the throwable.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.data.model.PayDataModel

import errors.ExceptionUtils

import kotlin.jvm.internal.Ref

internal fun downPaymentRecordError(mgr: DashboardMgr, tempList: Ref.ObjectRef<List<PayDataModel>>, th: Throwable) {
    // The ref's element is read at call time, so records collected before the failure are stored
    // and shown.
    mgr.paymentReceivableRecord = tempList.element
    mgr.paymentReceivableRecordLiveData.value = mgr.handlerPayDataList("", tempList.element)
    mgr.paymentReceivableRecordErrorLiveData.value = Triple(
        true,
        ExceptionUtils.getErrorCode(th),
        ExceptionUtils.getErrorMessage(th)
    )
}
