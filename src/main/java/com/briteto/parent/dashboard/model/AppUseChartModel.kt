/*
 * Mutable holder for a list of hourly entries and two duration totals, which start empty and zero.
 */
package com.briteto.parent.dashboard.model

class AppUseChartModel {
    var hourList: List<AppUseHourModel> = emptyList()
    var screenUseDuration: Long = 0
    var allAppUseDuration: Long = 0
}
