// Stand-in for androidx.compose.ui.graphics types under their R8-renamed names: Path (j_2), Brush (q_2),
// Outline.Generic (f0_2), Shape (o0_2) and GraphicsLayerScope (l0_2).
package c2

/** Path. */
typealias j_2 = androidx.compose.ui.graphics.Path

/** Brush. */
typealias q_2 = androidx.compose.ui.graphics.Brush

/** Outline.Generic (an outline given by a path). */
typealias f0_2 = androidx.compose.ui.graphics.Outline.Generic

/** Shape. */
typealias o0_2 = androidx.compose.ui.graphics.Shape

/** GraphicsLayerScope. */
typealias l0_2 = androidx.compose.ui.graphics.GraphicsLayerScope
