// Stand-in for kotlin.ranges.IntRange under its R8-renamed name, whose bounds compiled Java reads as fields.
package ranges

class IntSpan(@JvmField val first: Int, @JvmField val last: Int) : Iterable<Int> {
    override fun iterator(): Iterator<Int> = (first..last).iterator()
}
