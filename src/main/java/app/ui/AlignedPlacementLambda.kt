/*
 * Places five placeables inside the given placement scope by handing each to s2.PlacementScopes.g
 * with an x and y offset. The first two go at the origin, the center one is centred horizontally
 * and raised by bottomPadding, and the end one is set flush with the bottom edge. The anchor
 * placeable is placed only when anchorPosition is present.
 */
package app.ui

class AlignedPlacementLambda(
    @JvmField val firstPlaceable: androidx.compose.ui.layout.Placeable,
    @JvmField val secondPlaceable: androidx.compose.ui.layout.Placeable,
    @JvmField val centerPlaceable: androidx.compose.ui.layout.Placeable,
    @JvmField val totalWidth: Int,
    @JvmField val horizontalAlignment: androidx.compose.foundation.layout.WindowInsets,
    @JvmField val measureScope: androidx.compose.ui.layout.SubcomposeMeasureScope,
    @JvmField val height: Int,
    @JvmField val bottomPadding: Int,
    @JvmField val endPlaceable: androidx.compose.ui.layout.Placeable,
    @JvmField val anchorPosition: ff.h_2?,
    @JvmField val anchorPlaceable: androidx.compose.ui.layout.Placeable,
    @JvmField val anchorY: Int?
) : (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {
    override fun invoke(p1: androidx.compose.ui.layout.Placeable.PlacementScope) {
        val parent: androidx.compose.ui.layout.Placeable.PlacementScope = p1
        s2.PlacementScopes.g(parent, firstPlaceable, 0, 0)
        s2.PlacementScopes.g(parent, secondPlaceable, 0, 0)
        // The x offset halves the free width after inset adjustment: with totalWidth 400,
        // centerPlaceable.b 100, horizontalAlignment.c 0 and horizontalAlignment.a 20, x = (400 -
        // 100 + 0 - 20) / 2 = 140, and y = height - bottomPadding.
        s2.PlacementScopes.g(parent, centerPlaceable, ((totalWidth - centerPlaceable.b + horizontalAlignment.c(measureScope, measureScope.getLayoutDirection()) - horizontalAlignment.a(measureScope, measureScope.getLayoutDirection())) / 2), height - bottomPadding)
        s2.PlacementScopes.g(parent, endPlaceable, 0, height - endPlaceable.c)
        // The anchor is skipped when anchorPosition is null, but a non-null anchorPosition
        // requires a non-null anchorY or the !! throws.
        anchorPosition?.let { position ->
            s2.PlacementScopes.g(parent, anchorPlaceable, position.b, height - anchorY!!)
        }
    }
}
