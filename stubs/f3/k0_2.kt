// Stand-in for androidx.compose.ui.text.TextRange boxed under its R8-renamed name (a = the packed start and end), and
// the TextRange(start, end) packing (c0_2.b).
package f3

import androidx.compose.ui.text.TextRange

class k0_2(@JvmField val a: Long) {
    companion object {
        /** Whether two packed ranges are equal. */
        @JvmStatic
        fun b(first: Long, second: Long): Boolean = first == second
    }
}

object c0_2 {
    /** TextRange(start, end), packed. */
    @JvmStatic
    fun b(start: Int, end: Int): Long {
        val range = TextRange(start, end)
        return (range.start.toLong() shl 32) or (range.end.toLong() and 0xffffffffL)
    }
}
