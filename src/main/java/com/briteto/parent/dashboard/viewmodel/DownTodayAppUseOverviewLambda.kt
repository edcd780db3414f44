/*
 * Loads today's app-use records for the selected bound device user off the main thread, then hands
 * the processed result to DownTodayAppUseOverviewBlock2 on the main thread. If no user is
 * selected, or checkVipValid returns true, it stops early. In that case it first runs
 * DownTodayAppUseOverviewBlock1 on the main thread, unless the refresh came from
 * RefreshSource.PAGE_VISIBLE. Any Throwable is written to Logcat and also passed to a
 * BackgroundJob launched on Dispatchers.IO in the scope returned by LogFormatter.logScope.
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

/** 下载当天App使用总览数据lambda实现类
* 保持异步运行
* 仅在出错时才打印日志
* */
class DownTodayAppUseOverviewLambda(private val activity: Activity,
                                    private val source: RefreshSource,
                                    private val mgr: DashboardMgr): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val loginMgr = LoginMgr.instance
            // The run block returns from invoke itself, so none of the code below runs without a
            // selected bind user.
            val selectedBindUser = loginMgr.getSelectedBindUser()?: run {
                // A PAGE_VISIBLE refresh leaves the current state untouched; every other source
                // runs Block1 on the main thread before quitting.
                if (source != RefreshSource.PAGE_VISIBLE) {
                    withContext(Dispatchers.Main) {
                        DownTodayAppUseOverviewBlock1(mgr).run()
                    }
                }
                return
            }

            // 返回 true 时不再加载数据
            val vipValid = loginMgr.checkVipValid(activity, false)
            // Same early exit, with the same PAGE_VISIBLE exception, as the no-user case.
            if (vipValid) {
                if (source != RefreshSource.PAGE_VISIBLE) {
                    withContext(Dispatchers.Main) {
                        DownTodayAppUseOverviewBlock1(mgr).run()
                    }
                }
                return
            }

            val selectUserId2 = selectedBindUser.deviceUserId
            val deviceId = selectedBindUser.deviceId
            val selectTime = mgr.todayLogTimeString()
            // Records with an empty userId are kept along with those that match the selected
            // deviceUserId. For selected user "u2", records "", "u2" and "u1" leave "" and "u2".
            // The newest startTimeStamp comes first.
            val userAppUseList = mgr.loadAppUseDataForDay(deviceId, selectTime)
                .filter { it.userId.isEmpty() || it.userId == selectUserId2 }
                .sortedByDescending { it.startTimeStamp }
            val result = mgr.handlerForDate(userAppUseList, mgr.getTodayDateModel())

            withContext(Dispatchers.Main) {
                // selectUserId2 is passed along with the result, so the main-thread block knows
                // which user the data was loaded for.
                DownTodayAppUseOverviewBlock2(selectUserId2, mgr, result).run()
            }
        }catch (th: Throwable){
            val msgBody = "downTodayAppUseOverviewData Throwable = ${TypeUtils.throwableText(th)}"
            val tag = "DashboardMgr"
            val msg = msgBody
            Log.e(tag, msg)
            // The launch is not awaited, so invoke returns as soon as the job is started.
            LogFormatter.logScope(tag, "tag", msg, "msg")
                .launch(Dispatchers.IO) { BackgroundJob(8, "ERROR", tag, msg).invoke(this) }
        }
    }
}
