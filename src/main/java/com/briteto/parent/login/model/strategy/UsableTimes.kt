/*
 * Holds one usable time window read from JSON, made of a weekday flag and "HH:mm" start and end
 * strings, and turns it into today's millisecond range to check against the clock.
 * currentDayChanged must run first: it parses start and end into timeRange and stores today's
 * Calendar weekday in todayInWeek, which isToday then matches against weekDay. The other checks
 * index timeRange directly, so they need that call to have filled both entries. isToday gates
 * them, and on other days they return false, 0 or -1.
 */
package com.briteto.parent.login.model.strategy

import com.google.gson.annotations.SerializedName

import com.drabelia.mkbase.utils.DateUtils
import java.util.Calendar
import java.util.TimeZone

class UsableTimes {
    @SerializedName("WeekDay") var weekDay  = 0    // 周几可用
    var todayInWeek = 0

    @SerializedName("Start") var start = ""      // 开始时间
    @SerializedName("End") var end= ""         // 结束时间

    var timeRange =  LongArray(0)        // 毫秒时间戳 当天 开始时间 - 结束时间
    // 判断当前是否是允许使用的时间内部
    fun isInDurationNoEnd():Boolean{
        if(isToday()){
            val currentTime = System.currentTimeMillis()
            return   currentTime >= timeRange[0] && currentTime < timeRange[1] && Math.ceil((timeRange[1] - currentTime) / 1000.0).toInt() >0
        }
       return false
    }
   // 计算可用时间长度
    fun canUseDuration():Long{
        if(isInDurationNoEnd()){
            val currentTime = System.currentTimeMillis()
            // An end of "23:59" maps to 23:59:00, so 2000 ms are added; at 23:58:30 this gives
            // 32000 instead of 30000.
            val canAvalableDuration =  if(end=="23:59"){
                timeRange[1] - currentTime + 2000
            }else{
                timeRange[1] - currentTime
            }
            return  if(canAvalableDuration<0){0}else{canAvalableDuration}
        }
        return 0L
    }

    /// 下次的可用开始时间
    fun nextCanUseDuration():Long{
        if(isToday()){
            val currentTime = System.currentTimeMillis()
            // The result is negative once the start has passed, e.g. -60000 one minute after it.
            return timeRange[0] - currentTime
        }
        return -1L
    }

    /// 是不是今天可用的策略
    fun isToday():Boolean{
        return DateUtils.hasFlag(todayInWeek,weekDay)
    }

    /// 当天时间有变化的时候
    fun currentDayChanged(timeZone : TimeZone = TimeZone.getDefault()){
        // 当天开始时间和结束时间
        try {
            // Parses "08:30" into 8 and 30. A missing part or a non-number throws and is swallowed
            // below, which leaves the earlier values, though a failure while parsing end keeps the
            // new todayInWeek.
            val regex = ":"
            var startArray = start.split(regex.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var startHours = Integer.valueOf(startArray[0])
            var startMins = Integer.valueOf(startArray[1])
            val startCalendar = getCalendarByTime(startHours, startMins, timeZone = timeZone)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
            todayInWeek = startCalendar.get(Calendar.DAY_OF_WEEK)
            // 結束時間
            var endArray = end.split(regex.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var endHours = Integer.valueOf(endArray[0])
            var endMins = Integer.valueOf(endArray[1])
            val endCalendar = getCalendarByTime(endHours, endMins, timeZone = timeZone)
            this.timeRange = longArrayOf(startCalendar.timeInMillis,endCalendar.timeInMillis)
        }catch (e:Exception){

        }
    }

    fun getCalendarByTime(hour : Int,
                          minute : Int, timeZone: TimeZone = TimeZone.getDefault()
) : Calendar{
        var calendar =Calendar.getInstance(timeZone)
        // Hour 24 becomes 23:59:59.000 and the minute is ignored, so "24:00" ends just before
        // midnight.
        if(hour == 24){
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
        }else{
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar
    }

    override fun toString(): String {
        // getOrNull keeps this from throwing before timeRange is filled.
        return "\n时间策略：周"+ this.weekDay +" - " + start + " - " + end + " timeRange = " + timeRange.getOrNull(0) + "-" + timeRange.getOrNull(1) + "\n todayInWeek = " + todayInWeek + " currentTimeMillis = " + System.currentTimeMillis()
    }
}
