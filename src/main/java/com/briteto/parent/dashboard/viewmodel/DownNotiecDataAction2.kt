/*
 * Empties the dashboard notice list and posts an error triple with code -1 and the
 * home_no_child_selected string.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import g8.ResourceUtils

class DownNotiecDataAction2(
    private val mgr: DashboardMgr
) {
    fun execute() {
        mgr.noticeDataListLiveData.value = listOf()
        mgr.noticeDataErrorLiveData.value = Triple(true, -1, ResourceUtils.getString(R.string.home_no_child_selected))
    }
}
