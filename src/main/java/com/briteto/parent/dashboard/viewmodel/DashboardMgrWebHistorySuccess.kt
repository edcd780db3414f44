/*
 * Publishes a fetched history list together with a success triple whose first element is false and
 * whose code is 200.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.data.model.InterceptedUrl
import com.yiqicheng.parental.R
import g8.ResourceUtils

@Suppress("SameParameterValue")
internal suspend inline fun DashboardMgr.webHistorySuccess(tempList: List<InterceptedUrl>) {

    //操作成功
    webBrowseHistoryLiveData.value = tempList

    // Only this path sets first to false, while every failure helper here sets it to true with -1.
    webBrowseHistoryErrorLiveData.value = Triple(first = false, second = 200, third = ResourceUtils.getString(R.string.word_successful))
}
