// Stand-in for androidx.compose.ui.layout (R8-renamed): Placeable (Placeable), Placeable.PlacementScope (Placeable.PlacementScope),
// SubcomposeMeasureScope (SubcomposeMeasureScope) and the
// scope's place calls. The scope is the real one, so the calls stand under their own name (PlacementScopes) and
// the call sites name it; each calls the real PlacementScope member.
@file:Suppress("unused")

package s2

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.IntOffset

object PlacementScopes {
    /** place(x, y). */
    @JvmStatic
    fun g(scope: Placeable.PlacementScope, placeable: Placeable, x: Int, y: Int) = with(scope) { placeable.place(x, y) }

    /** placeRelative(x, y): mirrored in right-to-left layouts. */
    @JvmStatic
    fun i(scope: Placeable.PlacementScope, placeable: Placeable, x: Int, y: Int) =
        with(scope) { placeable.placeRelative(x, y) }

    /** placeRelativeWithLayer(x, y). */
    @JvmStatic
    fun l(scope: Placeable.PlacementScope, placeable: Placeable, x: Int, y: Int) =
        with(scope) { placeable.placeRelativeWithLayer(x, y) }

    /** placeWithLayer(x, y, zIndex, layerBlock) with the defaults of [mask] (bit 2 zIndex, bit 3 layerBlock). */
    @JvmStatic
    fun p(scope: Placeable.PlacementScope, placeable: Placeable, x: Int, y: Int, layerBlock: Any?, mask: Int) =
        with(scope) { placeable.placeWithLayer(x, y) }

    /** place(position), position packed as IntOffset. */
    @JvmStatic
    fun o(scope: Placeable.PlacementScope, placeable: Placeable, position: Long) =
        with(scope) { placeable.place(IntOffset(position.shr(32).toInt(), position.toInt())) }

    /** placeRelative(position), position packed as IntOffset. */
    @JvmStatic
    fun r(scope: Placeable.PlacementScope, placeable: Placeable, position: Long) =
        with(scope) { placeable.placeRelative(IntOffset(position.shr(32).toInt(), position.toInt())) }
}
