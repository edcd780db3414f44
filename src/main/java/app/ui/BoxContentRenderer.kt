/*
 * Draws a surface-styled Box around composable content. The color is adjusted for tonal elevation,
 * the shadow elevation is turned into pixels, and shape, background, border and shadow go into one
 * modifier ahead of semantics and pointer input.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import props.PropertyBlock

@Composable
fun BoxContentRenderer(
    modifier: Modifier,
    shape: Shape,
    color: Color,
    tonalElevation: Dp,
    border: BorderStroke?,
    shadowElevation: Dp,
    content: @Composable () -> Unit
) {
    val backgroundColor = elevatedSurfaceColor(color, tonalElevation)
    val shadowPx = with(LocalDensity.current) { shadowElevation.toPx() }
    // The semantics properties and pointer handler are remembered, so each recomposition passes
    // the same instances. Keying pointerInput on Unit keeps its handler running instead of
    // restarting it.
    Box(
        modifier = modifier
            .surfaceStyle(shape, backgroundColor, border, shadowPx)
            .semantics(mergeDescendants = false, properties = remember { PropertyBlock(29) })
            .pointerInput(Unit, remember { EmptyPointerHandler.INSTANCE }),
        propagateMinConstraints = true
    ) {
        // With propagateMinConstraints, the Box's minimum size is passed on to this content, so it
        // fills at least the surface's minimum bounds.
        content()
    }
}
