/*
 * Flags a membership-expired error with code -1 and empties the app-use items but not the history.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import resources.ResourceUtils

internal fun DashboardMgr.showMembershipExpired() {
    appUseDataErrorLiveData.value = Triple(
        true,
        -1,
        ResourceUtils.getString(R.string.home_you_membership_expired)
    )
    appUseItemListLiveData.value = emptyList()
}
