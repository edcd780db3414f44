package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.dashboard.model.AppUseHistoryTable

/**
 * Comparator that sorts [AppUseHistoryTable] by startTimeStamp in descending order (newest first).
 * Apps launched later appear at the top of the list.
 */
class AppUseStartTimeComparator2<T> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        val l = right as AppUseHistoryTable
        val r = left as AppUseHistoryTable
        // Casting throws ClassCastException for other types. Swapped operands give newest-first
        // order.
        return compareValues(l.startTimeStamp, r.startTimeStamp)
    }
}
