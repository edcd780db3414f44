// Stand-in for Compose foundation internals under R8-renamed names (internal in the library): a dispatcher of
// scroll deltas (z1_2), a draggable's orientation holder (b2_2) and an accumulator of deltas (s2_2).
package app.guard

import androidx.compose.foundation.gestures.Orientation

/** Passes deltas on: [a] hands the packed Offset [delta] with [source] to [onDelta]. */
class z1_2(private val onDelta: (Int, Long) -> Unit) {
    fun a(source: Int, delta: Long) = onDelta(source, delta)
}

/** A draggable's axis [d]. */
class b2_2(@JvmField var d: Orientation)

/** Accumulates deltas in [e] until they are passed on. */
class s2_2(@JvmField var e: Float = 0f)
