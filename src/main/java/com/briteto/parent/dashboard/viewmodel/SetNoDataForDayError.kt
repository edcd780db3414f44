/*
 * Used when a chosen date has no usage records: it empties the list and posts a matching error.
 */
package com.briteto.parent.dashboard.viewmodel

import com.yiqicheng.parental.R
import g8.ResourceUtils

/**
 * 选择列表的日期后，该日期没有使用记录
 */
internal fun DashboardMgr.setNoDataForDayError() {
    useLogListLiveData.value = emptyList()
    useLogErrorLiveData.value = Triple(true, -1, ResourceUtils.getString(R.string.dash_no_data_for_this_day))
}
