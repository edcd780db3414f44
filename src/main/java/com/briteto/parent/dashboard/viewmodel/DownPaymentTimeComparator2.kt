/*
 * Orders records by descending timeMillis, because the arguments are swapped before compareValues.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.data.model.PayDataModel

import java.util.Comparator

class DownPaymentTimeComparator2<T> : Comparator<PayDataModel> {
    override fun compare(a: PayDataModel, b: PayDataModel): Int = compareValues(b.timeMillis, a.timeMillis)
}
