// Stand-in for androidx.compose.foundation.BackgroundKt (R8-renamed): background(color, shape), colour packed, and
// background(brush, shape).
@file:Suppress("unused")

package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object a_2 {
    /** modifier.background(color, shape). */
    @JvmStatic
    fun b(modifier: Modifier, color: Long, shape: Shape?): Modifier =
        modifier.background(Color(color.toULong()), shape ?: RectangleShape)

    /** modifier.background(brush, shape); [default] is the real default mask (bit 1 shape, 2 alpha). */
    @JvmStatic
    fun a(modifier: Modifier, brush: Brush, shape: Shape?, default: Int): Modifier =
        modifier.background(brush, if (j1.isDefault(default, 1) || shape == null) RectangleShape else shape)
}
