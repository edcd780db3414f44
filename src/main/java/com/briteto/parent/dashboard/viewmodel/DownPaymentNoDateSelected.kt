/*
 * Empties the payment record list and posts an error status with code -1 saying no date is
 * selected.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R

import resources.ResourceUtils

internal fun downPaymentNoDateSelected(mgr: DashboardMgr) {
    mgr.paymentReceivableRecordLiveData.value = emptyList()
    mgr.paymentReceivableRecordErrorLiveData.value = Triple(
        true,
        -1,
        ResourceUtils.getString(R.string.no_date_selected)
    )
}
