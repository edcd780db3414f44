// Stand-in for the R8-renamed compose Canvas view a DrawScope transform is applied through
// (translate/rotate/scale), each calling the real androidx.compose.ui.graphics.Canvas.
package graphics

import androidx.compose.ui.graphics.Canvas

class CanvasTransform(@JvmField val canvas: Canvas) {
    fun translate(dx: Float, dy: Float) = canvas.translate(dx, dy)

    fun rotate(degrees: Float) = canvas.rotate(degrees)

    fun scale(sx: Float, sy: Float) = canvas.scale(sx, sy)
}
