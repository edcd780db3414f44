// Stand-in for androidx.compose.ui.unit packed values boxed under their R8-renamed names: l is a packed pair (first
// value in the high 32 bits, second in the low 32 bits) handed in, j_2 the packed pair handed back.
package r3

class l(@JvmField val a: Long)

class j_2(@JvmField val a: Long) {
    companion object {
        /** IntOffset plus: the two packed offsets added component by component. */
        @JvmStatic
        fun c(a: Long, b: Long): Long =
            (androidx.compose.ui.unit.IntOffset(a.shr(32).toInt(), a.toInt()) +
                androidx.compose.ui.unit.IntOffset(b.shr(32).toInt(), b.toInt())).let { (it.x.toLong() shl 32) or (it.y.toLong() and 0xFFFFFFFFL) }
    }
}
