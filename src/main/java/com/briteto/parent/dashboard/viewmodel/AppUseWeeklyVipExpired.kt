package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import resources.ResourceUtils.appRes

internal fun DashboardMgr.appUseWeeklyVipExpired() {
    // 'membership expired' error message; the item list is cleared.
    appUseDataErrorWeeklyLiveData.value =
        Triple(true, -1, appRes(R.string.home_you_membership_expired))
    // The history list keeps its previous value here. Only the empty-data path clears it.
    appUseItemListWeeklyLiveData.value = emptyList()
}
