/*
 * Turns a weekly window, given as "HH:mm" start and end strings plus weekday flags, into today's
 * epoch-millisecond range and checks the clock against it. currentDayChanged must run first: it
 * sets todayInWeek and fills timeRange, which starts empty and is read by the checks once isToday
 * passes.
 */
package com.briteto.parent.login.model.strategy

import com.google.gson.annotations.SerializedName

import com.drabelia.mkbase.utils.DateUtils
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.ceil

class KeepItem {
    @JvmField
    @SerializedName("End") var end: String = ""
    @SerializedName("Key") var key: String = ""
    @JvmField
    @SerializedName("Start") var start: String = ""
    /**
     * Flags tested against todayInWeek by DateUtils.hasFlag.
     */
    @SerializedName("WeekDay") var weekDay: Int = 0

    @JvmField
    var timeRange = LongArray(0)
    /**
     * Calendar.DAY_OF_WEEK value, 1 for Sunday to 7 for Saturday.
     */
    var todayInWeek = 0

    fun canUseDuration(): Long {
        val isInDurationNoEnd = isInDurationNoEnd()
        if (isInDurationNoEnd) {
            val currentTimeMillis = System.currentTimeMillis()
            // End "23:59" becomes 23:59:00.000, so 2000 ms is added; at 23:58:59.000 this returns
            // 3000 instead of 1000.
            val endTimeDelay: Long = if (end == "23:59") {
                timeRange[1] + 2000
            } else {
                timeRange[1]
            }
            val ceil = endTimeDelay - currentTimeMillis
            // Time passes between the window check and this read, so a negative remainder clamps
            // to 0.
            if (ceil < 0) {
                return 0
            }
            return ceil
        }
        return 0
    }


    /**
     * 根据 Start/End 计算当天的时间范围
     */
    fun currentDayChanged(timeZone: TimeZone = TimeZone.getDefault()) {
        try {
            var splitResult: List<String>
            val calendar: Calendar
            // "08:30" splits to ["08", "30"]; a string without a colon throws on index 1, caught
            // below with timeRange left as before.
            splitResult = start.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            calendar = getCalendarByTime(splitResult[0].toInt(), splitResult[1].toInt(), timeZone)
            // Both calendars use the current date, so the range covers today only and must be
            // recomputed on a new day.
            todayInWeek = calendar[Calendar.DAY_OF_WEEK]
            splitResult = end.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            val endCalendar = getCalendarByTime(splitResult[0].toInt(), splitResult[1].toInt(), timeZone)

            timeRange = longArrayOf(calendar.timeInMillis, endCalendar.timeInMillis)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //时分转calendar，24 点按当天 23:59:59 处理
    fun getCalendarByTime(hour: Int, minute: Int, timeZone: TimeZone = TimeZone.getDefault()): Calendar {
        val calendar: Calendar = Calendar.getInstance(timeZone)
        // Hour 24 ignores the minute and means the last second of today, e.g. "24:00" ends at
        // 23:59:59.000.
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


    fun isInDurationNoEnd(): Boolean {
        var isIn = false
        if (isToday()) {
            // 当前时间
            val currentTimeMillis = System.currentTimeMillis()
            // Start is inclusive, end exclusive.
            if (currentTimeMillis >= timeRange[0] && currentTimeMillis < timeRange[1]) {
                val ceil = ceil((timeRange[1] - currentTimeMillis) / 1000.0).toInt()
                if (ceil > 0) {
                    isIn = true
                }
            }
        }
        return isIn
    }


    fun isToday(): Boolean {
        val dayFlags = DateUtils.dayFlags
        val hasFlag = DateUtils.hasFlag(todayInWeek, weekDay)
        return hasFlag
    }


    /**
     * Positive before today's start, zero or negative after it; -1 when today is not a flagged
     * day.
     */
    fun nextCanUseDuration(): Long {
        if (isToday()) {
            val currentTimeMillis = System.currentTimeMillis()
            return timeRange[0] - currentTimeMillis
        }
        return -1
    }

    override fun toString(): String {
        return "保持策略：周$weekDay - $start - $end timeRange = ${timeRange[0]}-${timeRange[1]}\n" +
                " todayInWeek = $todayInWeek currentTimeMillis = ${System.currentTimeMillis()}"
    }

}
