/*
 * Empties the payment record list and posts an error status with code -1 and the
 * membership-expired message.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R

import resources.ResourceUtils

internal fun downPaymentMembershipExpired(mgr: DashboardMgr) {
    mgr.paymentReceivableRecordLiveData.value = emptyList()
    mgr.paymentReceivableRecordErrorLiveData.value = Triple(
        true,
        -1,
        ResourceUtils.getString(R.string.home_you_membership_expired)
    )
}
