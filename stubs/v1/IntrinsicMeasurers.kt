// Stand-in for androidx.compose.ui.layout intrinsic-measure lambdas (R8-renamed): the shapes the merged lambdas
// call to measure one child along an axis.
package v1

import androidx.compose.ui.unit.LayoutDirection

/** (index, cross size, layout direction) -> main-axis size. */
fun interface h_2 {
    fun a(index: Int, crossSize: Int, layoutDirection: LayoutDirection): Int
}

/** (index, cross size) -> main-axis size. */
fun interface i_2 {
    fun a(index: Int, crossSize: Int): Int
}

/** (packed index, packed constraints, layout direction) -> packed size. */
fun interface j_2 {
    fun a(index: Long, constraints: Long, layoutDirection: LayoutDirection): Long
}
