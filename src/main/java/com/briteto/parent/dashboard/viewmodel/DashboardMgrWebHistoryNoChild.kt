/*
 * Reports that no child is selected by emptying the history list and posting a failure triple with
 * code -1.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import g8.ResourceUtils

@Suppress("SameParameterValue")
internal suspend inline fun DashboardMgr.webHistoryNoChild() {

    //无数据
    webBrowseHistoryLiveData.value = emptyList()

    // LiveData.value may only be set on the main thread.
    webBrowseHistoryErrorLiveData.value = Triple(first = true, second = -1, third = ResourceUtils.getString(R.string.home_no_child_selected))
}
