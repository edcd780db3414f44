/*
 * Stores the fetched records, publishes them through handlerPayDataList with an empty first
 * argument, then posts a success status with code 200.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.data.model.PayDataModel
import com.yiqicheng.parental.R

import resources.ResourceUtils

internal fun downPaymentSetRecords(mgr: DashboardMgr, tempList: List<PayDataModel>) {
    mgr.paymentReceivableRecord = tempList
    mgr.paymentReceivableRecordLiveData.value = mgr.handlerPayDataList("", tempList)
    mgr.paymentReceivableRecordErrorLiveData.value = Triple(
        false,
        200,
        ResourceUtils.getString(R.string.word_successful)
    )
}
