/*
 * Shows a non-error refreshing status over an empty list, unless the refresh comes from the page
 * becoming visible.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R

import resources.ResourceUtils

internal fun downPaymentRefreshing(mgr: DashboardMgr, source: DashboardMgr.RefreshSource) {
    // For PAGE_VISIBLE, the current list and status stay as they are.
    if (source != DashboardMgr.RefreshSource.PAGE_VISIBLE) {
        mgr.paymentReceivableRecordLiveData.value = emptyList()
        mgr.paymentReceivableRecordErrorLiveData.value = Triple(
            false,
            -1,
            ResourceUtils.getString(R.string.dash_refreshing)
        )
    }
}
