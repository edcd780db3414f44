// Stand-in for the inset layout helpers of a padded layout: the inset sizes and the placement that shifts the child
// back by the inset on one axis (0 vertical, 1 horizontal).
@file:Suppress("unused")

package insets

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

object Offsets {
    val VERTICAL: Dp = Dp(8f)
    val HORIZONTAL: Dp = Dp(8f)
}

class InsetPlacement(private val inset: Float, private val axis: Int, private val placeable: Placeable) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        val shift = -inset.roundToInt()
        with(scope) {
            if (axis == 1) placeable.place(shift, 0) else placeable.place(0, shift)
        }
    }
}
