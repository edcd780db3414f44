// Stand-in for androidx.compose.ui.geometry.Offset boxed under its R8-renamed name: [a] is the packed value (x bits
// high, y bits low), with the static helpers on packed values.
package b2

class b_2(@JvmField val a: Long) {
    val offset: androidx.compose.ui.geometry.Offset
        get() = unpack(a)

    companion object {
        private fun unpack(packed: Long): androidx.compose.ui.geometry.Offset =
            androidx.compose.ui.geometry.Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))

        /** The Offset [packed] times [factor], packed. */
        @JvmStatic
        fun f(packed: Long, factor: Float): Long = (unpack(packed) * factor).packedValue

        /** Offset.copy: [mask] 1 keeps x and sets y to [value], 2 keeps y and sets x to [value]; packed. */
        @JvmStatic
        fun a(packed: Long, mask: Int, value: Float): Long {
            val offset = unpack(packed)
            return (if (mask and 1 != 0) offset.copy(y = value) else offset.copy(x = value)).packedValue
        }
    }
}
