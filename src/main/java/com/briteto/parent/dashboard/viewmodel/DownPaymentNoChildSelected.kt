/*
 * Empties the payment record list and posts an error status with code -1 saying no child is
 * selected.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R

import resources.ResourceUtils

internal fun downPaymentNoChildSelected(mgr: DashboardMgr) {
    mgr.paymentReceivableRecordLiveData.value = emptyList()
    mgr.paymentReceivableRecordErrorLiveData.value = Triple(
        true,
        -1,
        ResourceUtils.getString(R.string.home_no_child_selected)
    )
}
