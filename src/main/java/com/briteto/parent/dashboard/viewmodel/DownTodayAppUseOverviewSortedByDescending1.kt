/*
 * Puts later startTimeStamp first by swapping the arguments to compareValues; a null row throws at
 * the !! check.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.dashboard.model.AppUseHistoryTable
import java.util.Comparator

/*
功能：按开始时间从晚到早排序
  */
class DownTodayAppUseOverviewSortedByDescending1<T> : Comparator<AppUseHistoryTable> {
    override fun compare(o1: AppUseHistoryTable?, o2: AppUseHistoryTable?): Int {
        return compareValues(o2!!.startTimeStamp, o1!!.startTimeStamp)
    }
}
