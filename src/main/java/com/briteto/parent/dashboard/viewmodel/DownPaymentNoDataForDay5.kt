/*
 * Empties the payment record list and posts an error status with code -1 and the
 * no-data-for-this-day message.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R

import resources.ResourceUtils

internal fun downPaymentNoDataForDay5(mgr: DashboardMgr) {
    mgr.paymentReceivableRecordLiveData.value = emptyList()
    mgr.paymentReceivableRecordErrorLiveData.value = Triple(
        true,
        -1,
        ResourceUtils.getString(R.string.dash_no_data_for_this_day)
    )
}
