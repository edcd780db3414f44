/*
 * Empties the use-log list and posts the no-child-selected message, in the same triple form as the
 * other setters.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import g8.ResourceUtils

/**
 * 设置当前还没有选定孩子的通用错误信息
 */
internal fun DashboardMgr.setNoChildSelectedError() {
    useLogListLiveData.value = emptyList()
    useLogErrorLiveData.value = Triple(true, -1, ResourceUtils.getString(R.string.home_no_child_selected))
}
