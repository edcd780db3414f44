package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.log.uselog.DeviceUseTable

/**
 * Comparator that sorts [DeviceUseTable] entries by timestamp in descending order.
 */
class DeviceUseTimeStampComparator<T> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        val leftDeviceItem = (right as DeviceUseTable)
        val rightDeviceItem = (left as DeviceUseTable)
        // Arguments are swapped before comparing, so the later timeStamp sorts first.
        return compareValues(leftDeviceItem.timeStamp, rightDeviceItem.timeStamp)
    }
}
