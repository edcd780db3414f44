package app.lambda

import androidx.compose.ui.layout.Placeable

/**
 * One measured row of a lazy list, as ItemListAction kind 2 places it: its placeables, the offset every
 * placeable is moved by, whether it is placed relative to the layout direction, the x/y pairs the
 * position() pass stored for each placeable, and the main axis size (Int.MIN_VALUE until position()
 * has run).
 */
class MeasuredListRow(
    @JvmField val b: List<Placeable>,
    @JvmField val c: Long,
    @JvmField val g: Boolean,
) {
    @JvmField
    var i: IntArray = IntArray(b.size * 2)

    @JvmField
    var k: Int = Int.MIN_VALUE

    /** Stores the placeables' positions one under the other, starting at [offset] on the main axis. */
    fun position(offset: Int, vertical: Boolean) {
        var main = offset
        for (index in b.indices) {
            val placeable = b[index]
            if (vertical) {
                i[index * 2] = 0
                i[index * 2 + 1] = main
                main += placeable.height
            } else {
                i[index * 2] = main
                i[index * 2 + 1] = 0
                main += placeable.width
            }
        }
        k = main - offset
    }
}
