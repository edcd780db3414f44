package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.dashboard.model.AppUseHistoryTable

/**
 * Comparator that sorts [AppUseHistoryTable] by startTimeStamp in descending order (newest first).
 * Apps launched later appear at the top of the list.
 */
class AppUseStartTimeComparator1<T> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        val l = right as AppUseHistoryTable
        val r = left as AppUseHistoryTable
        // Swapping left and right reverses natural order, so later startTimeStamp values come
        // first.
        return compareValues(l.startTimeStamp, r.startTimeStamp)
    }
}
