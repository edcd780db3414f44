// Stand-in for androidx.compose.foundation.text.selection's handle drawing (internal there): the handle image (a
// quarter square joined to a circle) and the draw step that paints it turned by 45 degrees, tinted.
package foundation

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate
import kotlin.math.ceil

/** Draws [image] tinted with [colorFilter], moved right by [radius] and turned 45 degrees about its corner. */
class HandleDrawer(
    @JvmField val radius: Float,
    @JvmField val image: ImageBitmap,
    @JvmField val colorFilter: graphics.ColorFilter,
    @JvmField val kind: Int
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        scope.translate(left = radius) {
            rotate(degrees = 45f, pivot = Offset.Zero) {
                drawImage(image, colorFilter = colorFilter.real)
            }
        }
    }
}

object HandleImages {
    /** The handle shape for [radius]: a square of side [radius] at the top left joined to a circle of [radius]. */
    @JvmStatic
    fun createHandleImage(scope: CacheDrawScope, radius: Float): ImageBitmap {
        val edge = ceil(radius).toInt() * 2
        val image = ImageBitmap(edge, edge, ImageBitmapConfig.Alpha8)
        val canvas = Canvas(image)
        CanvasDrawScope().draw(scope, scope.layoutDirection, canvas, Size(image.width.toFloat(), image.height.toFloat())) {
            drawRect(color = Color.Black, size = size, blendMode = BlendMode.Clear)
            drawRect(color = Color.Black, topLeft = Offset.Zero, size = Size(radius, radius))
            drawCircle(color = Color.Black, radius = radius, center = Offset(radius, radius))
        }
        return image
    }

    /** [scope]'s size packed as a Size is (width bits high, height bits low). */
    @JvmStatic
    fun packedSize(scope: CacheDrawScope): Long =
        (scope.size.width.toRawBits().toLong() shl 32) or (scope.size.height.toRawBits().toLong() and 0xFFFFFFFFL)
}
