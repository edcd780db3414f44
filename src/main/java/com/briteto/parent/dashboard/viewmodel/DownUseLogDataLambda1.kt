/*
 * Prepares the use-log view for a reload: unless the source is PAGE_VISIBLE, it empties the list
 * and publishes a refreshing state to useLogErrorLiveData.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.dashboard.viewmodel.DashboardMgr.RefreshSource
import com.yiqicheng.parental.R
import kotlinx.coroutines.CoroutineScope
import res.ResourceUtils

/**刷新使用日志前，非页面可见触发时清空列表并标记为刷新中
 * @param source 当前调用的来源
 * @param mgr DashboardMgr 实例对象
* */
class DownUseLogDataLambda1(private val source: RefreshSource, private val mgr: DashboardMgr): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (source != RefreshSource.PAGE_VISIBLE) {
            mgr.useLogListLiveData.value = emptyList()
            // Flag false and code -1 go with the refreshing text, unlike the 200 set by
            // DownUseLogDataLambda10.
            mgr.useLogErrorLiveData.value = Triple(false, -1, ResourceUtils.getString(R.string.dash_refreshing))
        }
    }
}
