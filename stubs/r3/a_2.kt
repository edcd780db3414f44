// Stand-in for androidx.compose.ui.unit.Constraints boxed under its R8-renamed name: [a] is the packed value of the
// constraints it stands for (Constraints.value).
package r3

import androidx.compose.ui.unit.Constraints

class a_2(@JvmField val a: Long) {
    /** The constraints themselves. */
    val constraints: Constraints get() = Constraints(a)

    companion object {
        /** Constraints.maxWidth of packed constraints. */
        @JvmStatic
        fun h(packed: Long): Int = Constraints(packed).maxWidth
    }
}
