/*
 * Loads today's use-log entries for the selected bound device user and publishes them to
 * mgr.todayUseLogListLiveData on the main thread. A missing user, or a true result from
 * checkVipValid, ends the run. For any source other than RefreshSource.PAGE_VISIBLE, the list is
 * first set to empty. Failures are logged the same way as in DownTodayAppUseOverviewLambda: to
 * Logcat, plus a BackgroundJob on Dispatchers.IO.
 */
package com.briteto.parent.dashboard.viewmodel

import android.app.Activity
import android.util.Log
import app.activity.actions.BackgroundJob
import app.control.LoginMgr
import com.briteto.parent.dashboard.viewmodel.DashboardMgr.RefreshSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.TypeUtils
import logging.LogFormatter

/** 下载当天使用日志总览数据lambda 实现类
 * 保持异步运行
 * 仅在出错时才打印日志
 * */
class DownTodayUseLogOverviewLambda(private val activity: Activity,
                                    private val source: RefreshSource,
                                    private val mgr: DashboardMgr): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val loginMgr = LoginMgr.instance
            val selectedBindUser = loginMgr.getSelectedBindUser()?:run {
                // Clearing only for non-PAGE_VISIBLE sources keeps the last shown list when the
                // page merely becomes visible again.
                if (source != RefreshSource.PAGE_VISIBLE) {
                    withContext(Dispatchers.Main) {
                        mgr.todayUseLogListLiveData.value = emptyList()
                    }
                }
                return
            }

            // 返回 true 时不再加载数据
            val vipValid = loginMgr.checkVipValid(activity, false)
            if (vipValid) {
                if (source != RefreshSource.PAGE_VISIBLE) {
                    withContext(Dispatchers.Main) {
                        mgr.todayUseLogListLiveData.value = emptyList()
                    }
                }
                return
            }

            val selectUserId2 = selectedBindUser.deviceUserId
            // The load is keyed by the device user id, modelAppendSN() and today's time string,
            // not by deviceId.
            val selectModelSnSN = selectedBindUser.modelAppendSN()
            val selectTime = mgr.todayLogTimeString()
            // Entries with an empty userId are kept; all others must equal the selected
            // deviceUserId. The newest timeStamp comes first.
            val useLogList = mgr.loadUseLogDataForDay(selectUserId2, selectModelSnSN, selectTime)
                .filter { it.userId.isEmpty() || it.userId == selectUserId2 }
                .sortedByDescending { it.timeStamp }
            withContext(Dispatchers.Main){
                // The selection is read again on the main thread after loading. If it changed
                // meanwhile, for example loaded for "u2" but now "u3", the list is dropped and is
                // never shown under the other user.
                val isSAME = LoginMgr.instance.selectBindUserId2 == selectUserId2
                if (isSAME){
                    mgr.todayUseLogListLiveData.value = useLogList
                }
            }
        }catch (th: Throwable){
            // Any Throwable from the steps above ends up here, including failures inside the
            // withContext blocks.
            val msgBody = "downTodayUseLogOverviewData Throwable = ${TypeUtils.throwableText(th)}"
            val tag = "DashboardMgr"
            val msg = msgBody
            Log.e(tag, msg)
            LogFormatter.logScope(tag, "tag", msg, "msg")
                .launch(Dispatchers.IO) { BackgroundJob(8, "ERROR", tag, msg).invoke(this) }
        }
    }
}
