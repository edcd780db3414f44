/*
 * Orders InterceptedUrl entries newest first by comparing timestamps in swapped order, so for 5
 * and 9 the call is compareValues(9, 5), which is above zero and puts 9 first.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.data.model.InterceptedUrl
import java.util.Comparator

/** 时间排序 */
@Suppress("UNCHECKED_CAST")
class DashboardMgrWebHistoryComparator1<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as InterceptedUrl).timestamp, (o1 as InterceptedUrl).timestamp)
    }
}
