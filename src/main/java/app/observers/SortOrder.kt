package app.observers

import com.briteto.parent.dashboard.model.AppUseHistoryTable

/**
 * Comparator chosen by [kind]. 5 and 6 order app-usage records (AppUseHistoryTable) newest
 * first by start time, for the all-tracks and the per-app lists of the usage detail page.
 */
class SortOrder(private val kind: Int) : Comparator<Any?> {
    override fun compare(left: Any?, right: Any?): Int = when (kind) {
        5, 6 -> compareValues(
            (right as AppUseHistoryTable).startTimeStamp,
            (left as AppUseHistoryTable).startTimeStamp
        )

        else -> throw IllegalArgumentException("Unknown sort order $kind")
    }
}
