// Stand-in for R8-renamed accessors of androidx.compose.ui.unit.Constraints on its packed long form.
package unit

import androidx.compose.ui.unit.Constraints

object ConstraintsUtils {
    @JvmStatic fun hasBoundedWidth(constraints: Long): Boolean = Constraints(constraints).hasBoundedWidth
    @JvmStatic fun minWidth(constraints: Long): Int = Constraints(constraints).minWidth
    @JvmStatic fun maxWidth(constraints: Long): Int = Constraints(constraints).maxWidth
    @JvmStatic fun maxHeight(constraints: Long): Int = Constraints(constraints).maxHeight
}
