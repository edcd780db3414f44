// Stand-in for androidx.compose.animation.core.Animations (served) under its shrunk name: the per-dimension
// float specs of a vectorized spec. Kind 4 is the one built around a single spec, used for every dimension.
package y7

import z.y_2

class o_2(private val spec: y_2, private val kind: Int) {
    fun d(index: Int): y_2 = spec
}
