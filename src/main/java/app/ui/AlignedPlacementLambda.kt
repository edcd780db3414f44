package app.ui

class AlignedPlacementLambda(
    @JvmField val firstPlaceable: s2.z0_2,
    @JvmField val secondPlaceable: s2.z0_2,
    @JvmField val centerPlaceable: s2.z0_2,
    @JvmField val totalWidth: Int,
    @JvmField val horizontalAlignment: h0.e1,
    @JvmField val measureScope: s2.q1_2,
    @JvmField val height: Int,
    @JvmField val bottomPadding: Int,
    @JvmField val endPlaceable: s2.z0_2,
    @JvmField val anchorPosition: ff.h_2?,
    @JvmField val anchorPlaceable: s2.z0_2,
    @JvmField val anchorY: Int?
) : (s2.y0_2) -> Unit {
    override fun invoke(p1: s2.y0_2) {
        val parent: s2.y0_2 = p1
        s2.PlacementScopes.g(parent, firstPlaceable, 0, 0)
        s2.PlacementScopes.g(parent, secondPlaceable, 0, 0)
        // Centred within totalWidth after shifting by the difference of the insets c and a. For
        // example, totalWidth 100, width 40, c 10 and a 0 give x 35.
        s2.PlacementScopes.g(parent, centerPlaceable, ((totalWidth - centerPlaceable.b + horizontalAlignment.c(measureScope, measureScope.getLayoutDirection()) - horizontalAlignment.a(measureScope, measureScope.getLayoutDirection())) / 2), height - bottomPadding)
        // Bottom-aligned to height.
        s2.PlacementScopes.g(parent, endPlaceable, 0, height - endPlaceable.c)
        // The anchor is placed only when anchorPosition is set. anchorY must then be non-null, or
        // !! throws.
        anchorPosition?.let { position ->
            s2.PlacementScopes.g(parent, anchorPlaceable, position.b, height - anchorY!!)
        }
    }
}
