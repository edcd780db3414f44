/*
 * Bar-chart entry whose x value is the hour and whose y value is totalDuration, both converted to
 * Float when the object is built.
 */
package com.briteto.parent.dashboard.model

import com.github.mikephil.charting.data.BarEntry

class AppUseHourModel(
    val hour: Int = 0,
    var totalDuration: Long = 0,
) : BarEntry(
    hour.toFloat(),
    totalDuration.toFloat(),
) {
    var realTotalDuration: Long = 0//真实统计的使用时间
    var startTimeMillis: Long = 0//当前小时左边的时间戳
    var endTimeMillis: Long = 0//当前小时右边的时间戳
    var hourString = ""
}
