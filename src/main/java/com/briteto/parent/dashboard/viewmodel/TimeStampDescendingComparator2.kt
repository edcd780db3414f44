/*
 * Orders rows by timeStamp descending by swapping arguments in compareValuesBy, so larger stamps
 * sort first and equal stamps give 0.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.dashboard.model.NotificationInfoTable
import java.util.Comparator

class TimeStampDescendingComparator2 : Comparator<NotificationInfoTable> {
    // Newest first
    override fun compare(a: NotificationInfoTable, b: NotificationInfoTable): Int = compareValuesBy(b, a, { it.timeStamp })
}
