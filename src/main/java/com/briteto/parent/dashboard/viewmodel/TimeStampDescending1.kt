/*
 * Sorts device-use records newest first by comparing their timestamps with the arguments swapped.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.log.uselog.DeviceUseTable

/**
 * App使用记录：从大到小排序
 */
class TimeStampDescending1<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Any element that is not a DeviceUseTable throws ClassCastException here.
        o1 as DeviceUseTable
        o2 as DeviceUseTable
        return compareValues(o2.timeStamp, o1.timeStamp)
    }

}
