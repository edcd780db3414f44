// Stand-in for androidx.compose.foundation.BorderKt (R8-renamed): border(width, color, shape); width in dp, colour packed.
@file:Suppress("unused")

package y7

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

object l {
    /** modifier.border(width, color, shape). */
    @JvmStatic
    fun f(modifier: Modifier, width: Float, color: Long, shape: Shape?): Modifier =
        modifier.border(Dp(width), Color(color.toULong()), shape ?: RectangleShape)
}
