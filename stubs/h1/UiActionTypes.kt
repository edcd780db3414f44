// Stand-in for Compose material3 internals under R8-renamed names (internal in the library): a range-bound target
// of deltas (p_2: [n] its value state, [f] coerces a new value), the setter of such a state (n_2) and a holder of a
// state (i0_2).
package h1

import androidx.compose.runtime.MutableFloatState

/** A target of deltas: [n] holds its value, [f] gives the value after [delta], kept in [range]. */
class p_2(@JvmField val n: MutableFloatState, private val range: ClosedFloatingPointRange<Float>) {
    fun f(delta: Float): Float = (n.floatValue + delta).coerceIn(range)
}

object n_2 {
    /** Sets [state] to [value]. */
    @JvmStatic
    fun a(state: MutableFloatState, value: Float) {
        state.floatValue = value
    }
}

/** Holds the state [a]. */
class i0_2(@JvmField val a: Any?)
