/*
 * Publishes a successful use-log load, passing the raw DeviceUseTable list through
 * mgr.handlerUseLogDataList before it is displayed.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.log.uselog.DeviceUseTable
import com.yiqicheng.parental.R
import kotlinx.coroutines.CoroutineScope
import res.ResourceUtils

/** 使用日志加载成功后更新列表并标记为成功 */
class DownUseLogDataLambda10(private val mgr: DashboardMgr,
                             private val tempList:List<DeviceUseTable>
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mgr.useLogListLiveData.value = mgr.handlerUseLogDataList(tempList)
        // false with code 200 is the success form of this triple; DownUseLogDataLambda13 sets true
        // on failure.
        mgr.useLogErrorLiveData.value = Triple(false, 200, ResourceUtils.getString(R.string.word_successful))
    }
}
