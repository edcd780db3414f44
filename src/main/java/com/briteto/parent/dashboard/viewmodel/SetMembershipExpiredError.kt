/*
 * Empties the dashboard use-log list, then posts the membership-expired message as the error
 * state.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import g8.ResourceUtils

/**
 * 设置通用的错误信息:您的会员已经过期
 */
internal fun DashboardMgr.setMembershipExpiredError() {
    useLogListLiveData.value = emptyList()
    useLogErrorLiveData.value = Triple(true, -1, ResourceUtils.getString(R.string.home_you_membership_expired))
}
