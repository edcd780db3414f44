/*
 * Holds a daily window as "HH:mm" start and end strings read from JSON, and turns it into today's
 * epoch milliseconds to report whether now is inside it and how long remains. currentDayChanged
 * fills timeRange and must run before the other methods, which read timeRange[0] and timeRange[1]
 * directly.
 */
package com.briteto.parent.login.model.strategy

import com.google.gson.annotations.SerializedName

import java.util.Calendar
import java.util.TimeZone
import kotlin.math.ceil

class RuleUsableTimes {
    @SerializedName("Start") var start = ""
    @SerializedName("End") var end = ""
    var timeRange: LongArray = LongArray(0)

    fun isInDurationNoEnd(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        return currentTimeMillis >= timeRange[0] && currentTimeMillis < timeRange[1] && ceil(
            (timeRange[1] - currentTimeMillis) / 1000.0
        ).toInt() > 0
    }

    /**
     * Milliseconds until the window opens; negative once the start has passed, e.g. start 08:00
     * checked at 08:10 gives -600000.
     */
    fun nextCanUseDuration(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        return timeRange[0] - currentTimeMillis
    }

    fun canUseDuration(): Long {
        if (isInDurationNoEnd()) {
            val currentTimeMillis = System.currentTimeMillis()
            // An end of "23:59" resolves to 23:59:00, so 2000 ms are added: at 23:58:00 the result
            // is 62000 instead of 60000.
            val endTime = if (end == "23:59") {
                timeRange[1] + 2 * 1000L
            } else {
                timeRange[1]
            }
            val dur = endTime - currentTimeMillis
            return if (dur < 0L) 0L else dur
        }
        return 0L
    }

    //更新每天的开始和结束时间相对于今天
    fun currentDayChanged(timeZone: TimeZone = TimeZone.getDefault()) {
        try {
            // Malformed input such as an empty string makes indexing or toInt throw, and the catch
            // below then leaves timeRange unchanged.
            val startItems = start.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val startTime = getCalendarByTime(
                startItems[0].toInt(), startItems[1].toInt(), timeZone
            )
            val endItems = end.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val endTime =
                getCalendarByTime(endItems[0].toInt(), endItems[1].toInt(), timeZone)
            timeRange = longArrayOf(startTime.timeInMillis, endTime.timeInMillis)
        } catch (_: Exception) {
        }
    }

    /**
     * 获得指定时间戳
     */
    fun getCalendarByTime(
        hour: Int, minute: Int, timeZone: TimeZone = TimeZone.getDefault()
    ): Calendar {
        // Starts from the current instant in timeZone and overwrites only time fields, so the date
        // stays today.
        val calendar = Calendar.getInstance(timeZone)
        // Hour 24, as in "24:00", becomes 23:59:59.000 today, ignoring the minute.
        if (hour == 24) {
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            calendar[Calendar.MILLISECOND] = 0
        } else {
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
        }
        return calendar
    }

    override fun toString(): String {
        return "\n时间策略：$start - $end timeRange = ${timeRange[0]}-${timeRange[1]}" + "\n currentTimeMillis = ${System.currentTimeMillis()}"
    }
}
