// Stand-in for a Compose drag-to-position node (internal to the library) under its R8-renamed name: [b] holds the
// step size in pixels, the current position, the allowed range and the position state the drag writes.
package m0

class f0_2(@JvmField val b: DragState) {
    class DragState(private val stepSize: Int, private val maxPosition: Int, initial: Int = 0) {
        /** The position state. */
        @JvmField
        val s: PositionState = PositionState(initial)

        /** Pixels per step. */
        fun o(): Int = stepSize

        /** The current position. */
        fun k(): Int = s.value

        /** [position] kept inside 0..maxPosition. */
        fun j(position: Int): Int = position.coerceIn(0, maxPosition)
    }

    class PositionState(@Volatile @JvmField var value: Int) {
        /** Sets the position. */
        fun h(position: Int) {
            value = position
        }
    }
}
