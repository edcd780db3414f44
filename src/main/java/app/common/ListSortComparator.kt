package app.common

import app.valvano.MatchStatus
import app.valvano.ValvaNoBindCodeInfo

/**
 * Orders list entries; [kind] selects the order. Kind 14: bound iOS devices, best match first
 * (UDID, then model, then none), ties by display name.
 */
class ListSortComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        14 -> compareDevices(first as ValvaNoBindCodeInfo, second as ValvaNoBindCodeInfo)
        else -> throw IllegalArgumentException("unknown list order $kind")
    }

    private fun compareDevices(first: ValvaNoBindCodeInfo, second: ValvaNoBindCodeInfo): Int {
        val byMatch = rank(first.matchStatus).compareTo(rank(second.matchStatus))
        return if (byMatch != 0) byMatch else first.displayName.compareTo(second.displayName, ignoreCase = true)
    }

    private fun rank(status: MatchStatus): Int = when (status) {
        MatchStatus.MATCHED_UDID -> 0
        MatchStatus.MATCHED_MODEL -> 1
        MatchStatus.NOT_MATCHED -> 2
    }
}
