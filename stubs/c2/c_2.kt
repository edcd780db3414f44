// Stand-in for androidx.compose.ui.graphics.AndroidCanvas_androidKt under its R8-renamed name.
package c2

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.nativeCanvas

object c_2 {
    /** canvas.nativeCanvas: the android.graphics.Canvas behind a Compose canvas. */
    @JvmStatic
    fun a(canvas: Canvas): android.graphics.Canvas = canvas.nativeCanvas
}
