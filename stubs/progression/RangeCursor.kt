// Stand-in for kotlin.ranges.IntProgressionIterator under its R8-renamed name. The compiled callers read its
// has-next flag as a field ([hasMore]), which the real class keeps private, so this one keeps it public.
package progression

class RangeCursor(first: Int, last: Int, private val step: Int) : collections.IntIterator() {
    private val finalElement = last

    @JvmField
    var hasMore: Boolean = if (step > 0) first <= last else first >= last

    private var next = if (hasMore) first else finalElement

    override fun hasNext(): Boolean = hasMore

    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return value
    }
}
