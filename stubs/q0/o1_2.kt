// Stand-in for Compose foundation's text field scroller position (internal there) under its R8-renamed name: the
// scroll offset of a single-line or multi-line text field, its maximum and the scroll orientation.
package q0

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

class o1_2(orientation: Orientation, initialOffset: Float = 0f) {
    /** The scroll offset. */
    @JvmField
    val a: MutableFloatState = mutableFloatStateOf(initialOffset)

    /** The largest offset (content size minus visible size). */
    @JvmField
    val b: MutableFloatState = mutableFloatStateOf(0f)

    /** The scroll orientation. */
    @JvmField
    val f: MutableState<Orientation> = mutableStateOf(orientation)

    /** The current offset. */
    fun a(): Float = a.floatValue
}
