// Stand-in for R8-renamed kotlin.ranges helpers (`ranges.HttpClient`): `until`, whose iterator is a
// [progression.RangeCursor] as the compiled callers expect.
package ranges

import progression.RangeCursor

object HttpClient {
    /** The ints from [start] up to, not including, [end]. */
    @JvmStatic
    fun until(start: Int, end: Int): Iterable<Int> = Iterable { RangeCursor(start, end - 1, 1) }
}
