// Stand-in for androidx.compose.material3.SurfaceKt (R8-renamed): Surface with an explicit composer; colours
// packed, elevations in dp. Default bits: 0 modifier, 1 shape, 2 color, 3 contentColor, 4 tonalElevation,
// 5 shadowElevation, 6 border.
@file:Suppress("unused")

package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import j1.DecompiledLambda
import j1.callComposable
import j1.isDefault

object z4_2 {
    @JvmStatic
    fun a(
        modifier: Modifier?, shape: Shape?, color: Long, contentColor: Long, tonalElevation: Float,
        shadowElevation: Float, border: BorderStroke?, content: Any, composer: Any, changed: Int, default: Int,
    ) {
        val body = DecompiledLambda.content(content)
        callComposable(composer) {
            val surfaceColor = if (isDefault(default, 2)) MaterialTheme.colorScheme.surface else j1.color(color)
            Surface(
                modifier = if (isDefault(default, 0) || modifier == null) Modifier else modifier,
                shape = if (isDefault(default, 1) || shape == null) RectangleShape else shape,
                color = surfaceColor,
                contentColor = if (isDefault(default, 3)) contentColorFor(surfaceColor) else j1.color(contentColor),
                tonalElevation = if (isDefault(default, 4)) Dp(0f) else Dp(tonalElevation),
                shadowElevation = if (isDefault(default, 5)) Dp(0f) else Dp(shadowElevation),
                border = if (isDefault(default, 6)) null else border,
                content = body,
            )
        }
    }
}
