/*
 * Publishes notices processed by handlerNoticeDataList along with a success triple: flag false,
 * code 200, and a success message.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.dashboard.model.NotificationInfoTable
import com.yiqicheng.parental.R
import resources.ResourceUtils.appRes

internal fun DashboardMgr.noticeSuccess(tempList: List<NotificationInfoTable>) {
    noticeDataListLiveData.value = handlerNoticeDataList(tempList)
    noticeDataErrorLiveData.value =
        Triple(false, 200, appRes(R.string.word_successful))
}
