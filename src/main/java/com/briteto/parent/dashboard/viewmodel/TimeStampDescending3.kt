/*
 * Sorts device-use records newest first by their timestamps.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.log.uselog.DeviceUseTable

/**
 * App使用记录：从大到小排序
 */
class TimeStampDescending3<T> : Comparator<T> {
    /**
     * The type parameter T is unchecked, so the casts below fail for any other element type.
     */
    override fun compare(o1: T, o2: T): Int {
        o1 as DeviceUseTable
        o2 as DeviceUseTable
        return compareValues(o2.timeStamp, o1.timeStamp)
    }

}
