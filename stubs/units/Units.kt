// Stand-in for androidx.compose.ui.unit.Constraints under these names: the type and its offset helper (packed form).
@file:Suppress("unused", "INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package units

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset

object ConstraintsUtils {
    /** The packed constraints shrunk by [horizontal] and [vertical] pixels (Constraints.offset(-h, -v)). */
    @JvmStatic
    fun offset(horizontal: Number, vertical: Number, packed: Long): Constraints =
        Constraints(packed).offset(-horizontal.toInt(), -vertical.toInt())
}
