// Stand-in for androidx.compose.material3 Surface internals (private there): the tonal surface colour, the
// surface modifier (shadow, border, background, clip) and the pointer handler that consumes nothing.
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

/** The colour of a surface at [elevation]: the theme's surface colour is tinted, any other colour is kept. */
@Composable
fun elevatedSurfaceColor(color: Color, elevation: Dp): Color {
    val scheme = MaterialTheme.colorScheme
    return if (color == scheme.surface) scheme.surfaceColorAtElevation(elevation) else color
}

/** Shadow of [shadowPx] px, then the border, the background and the clip, all in [shape]. */
fun Modifier.surfaceStyle(shape: Shape, backgroundColor: Color, border: BorderStroke?, shadowPx: Float): Modifier =
    this.graphicsLayer(shadowElevation = shadowPx, shape = shape, clip = false)
        .then(if (border != null) Modifier.border(border, shape) else Modifier)
        .background(backgroundColor, shape)
        .clip(shape)

/** A pointer input block that does nothing, so the surface blocks touches from reaching what is below it. */
class EmptyPointerHandler private constructor() : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {}

    companion object {
        @JvmField
        val INSTANCE = EmptyPointerHandler()
    }
}
