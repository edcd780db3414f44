/*
 * Sums today's app usage for one user, counted from local midnight in a given time zone up to the
 * current moment. Each public method gets the window from todayStartStamp and queries the usage
 * history table for that window. It then adds up the duration of the matching records, logs the
 * result and returns it as a Double. One shared instance serves all callers, and no state is kept
 * between calls.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.login.manager.AppDb
import app.control.LoginMgr
import logging.logI
import java.util.Calendar
import java.util.TimeZone

class AppTimeDataManager {
    companion object {
        @JvmField
        val instance = AppTimeDataManager()

        fun getInstance(): AppTimeDataManager = instance
    }

    private val TAG = "AppTimeDataManager";

    /**
     * Clearing the time fields of "now" in zoneId gives local midnight; at 09:30 in a UTC+8 zone
     * the result is 16:00 UTC of the previous day.
     */
    private fun todayStartStamp(zoneId: TimeZone): Long {
        val cal = Calendar.getInstance(zoneId)
        // 将小时、分钟、秒和毫秒设置为0，从而得到当天的开始时间戳
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    //获取当天Screen-Timeline
    fun getScreenTimeline(
        userId: String = LoginMgr.instance.getSelectBindUserId2(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): Double {
        val startTime = todayStartStamp(timeZone)
        // The end is the call time, so the window grows through the day; the default user and zone
        // are read again at each call.
        val endTime = System.currentTimeMillis()
        var currentAppUsageTime = 0.0
        // The total stays in whatever unit duration is stored in; an empty history returns 0.0.
        var endAppList = AppDb.instance.ossDataDao().getAppUseHistory(startTime, endTime, userId)
        endAppList.forEach {
            currentAppUsageTime += it.duration;
        }
        logI(
            TAG,
            "getScreenTimeline currentAppUsageTime = $currentAppUsageTime , startTime = $startTime ,endTime = $endTime endAppList =${endAppList.size}"
        )
        return currentAppUsageTime
    }

    //获取当天某个 App 的 App Usage Timeline
    fun getAppTimeUsedToday(
        packageName: String,
        userId: String = LoginMgr.instance.getSelectBindUserId2(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): Double {
        var currentAppUsageTime = 0.0
        //默认查找 今天00:00:00 -- 当前时间
        val startTime = todayStartStamp(timeZone)
        val endTime = System.currentTimeMillis()
        var endAppList = AppDb.instance.ossDataDao().getAppUseHistory(startTime, endTime, userId)
        endAppList.forEach {
            // Only records with exactly this package name are counted.
            if (packageName == it.packageName) {
                currentAppUsageTime += it.duration;
            }
        }
        logI(
            TAG,
            "getAppTimeUsedToday ,packageName = $packageName, currentAppUsageTime = $currentAppUsageTime" +
                    " , startTime = $startTime ,endTime = $endTime," +
                    " endAppList =${endAppList.size}"
        )
        return currentAppUsageTime
    }

    //获取当天某些App的 App Usage Timeline  如 某些分类应用
    fun getAppCategroyTimeUsedToday(
        packageNames: List<String>,
        userId: String = LoginMgr.instance.getSelectBindUserId2(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): Double {
        var currentAppUsageTime = 0.0
        //默认查找 今天00:00:00 -- 当前时间
        val startTime = todayStartStamp(timeZone)
        val endTime = System.currentTimeMillis()
        var endAppList = AppDb.instance.ossDataDao().getAppUseHistory(startTime, endTime, userId)
        endAppList.forEach {
            // Each record is added at most once, so a package listed twice in packageNames is not
            // counted twice.
            if (packageNames.contains(it.packageName)) {
                currentAppUsageTime += it.duration;
            }
        }
        logI(
            TAG,
            "getAppCategroyTimeUsedToday ,packageName = $packageNames, currentAppUsageTime = $currentAppUsageTime" +
                    " , startTime = $startTime ,endTime = $endTime" +
                    " ,endAppList =${endAppList.size}"
        )
        return currentAppUsageTime
    }
}
