/*
 * Orders device-use records by descending timestamp.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.log.uselog.DeviceUseTable

/**
 * App使用记录：从大到小排序
 */
class TimeStampDescending2<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        o1 as DeviceUseTable
        o2 as DeviceUseTable
        // Timestamps 5 and 9 give a positive result, so the record with 9 sorts first.
        return compareValues(o2.timeStamp, o1.timeStamp)
    }

}
