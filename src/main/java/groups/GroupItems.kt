package groups

import composition.GroupReader

/** The items of one group of a composition's slot table. */
object GroupItems {
    /** The items of [group] (at most [sizeLimit] of them when given), read with [reader]. */
    @JvmStatic
    fun collect(reader: GroupReader, sizeLimit: Int?, group: Int, size: Int): Collection<Any?> {
        val items = ArrayList<Any?>()
        for (i in 0 until size) {
            if (sizeLimit != null && items.size >= sizeLimit) break
            items.add(reader.itemAt(group, i))
        }
        return items
    }
}
