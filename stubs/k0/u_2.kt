// Stand-in for Compose foundation's lazy grid span layout provider (internal there) under its R8-renamed name,
// for grids whose items all take one span: [slotsPerLine] items per line, [itemCount] items in all; [spanOf]
// makes the span value (GridItemSpan, k0.b_2) of a given width.
package k0

class u_2(
    @JvmField val slotsPerLine: Int,
    @JvmField val itemCount: Int,
    private val spanOf: (Int) -> Any?,
) {
    /** One line: the index of its first item ([b]) and the spans of its items ([c]). */
    class LineConfiguration(@JvmField val b: Int, @JvmField val c: List<Any?>)

    private val perLine: Int get() = if (slotsPerLine <= 0) 1 else slotsPerLine

    /** The configuration of line [line]. */
    fun b(line: Int): LineConfiguration {
        val first = line * perLine
        val count = (itemCount - first).coerceIn(0, perLine)
        return LineConfiguration(first, List(count) { spanOf(1) })
    }

    /** The line the item at [itemIndex] is on. */
    fun c(itemIndex: Int): Int = itemIndex / perLine

    /** The span of the item at [index]: one slot. */
    fun e(@Suppress("UNUSED_PARAMETER") index: Int): Int = 1
}
