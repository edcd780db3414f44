/*
 * Empties the use-log list and posts the no-date-selected message, using the same triple shape.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import g8.ResourceUtils

/**
 * 设置当前还没有选定日期的通用错误信息
 */
internal fun DashboardMgr.setNoDateSelectedError() {
    useLogListLiveData.value = emptyList()
    useLogErrorLiveData.value = Triple(true, -1, ResourceUtils.getString(R.string.no_date_selected))
}
