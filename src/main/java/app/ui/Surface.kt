package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import j1.DecompiledLambda
import j1.callComposable
import j1.isDefault

/**
 * A page surface in the theme's colors holding [content] (a decompiled (composer, changed) block), drawn into
 * [composer]. Default bits: 0 modifier, 1 shape, 2 border.
 */
fun surface(
    modifier: Modifier?, shape: Shape?, border: BorderStroke?, content: Any, composer: Any, changed: Int, default: Int,
) {
    val body = DecompiledLambda.content(content)
    callComposable(composer) {
        Surface(
            modifier = if (isDefault(default, 0) || modifier == null) Modifier else modifier,
            shape = if (isDefault(default, 1) || shape == null) RectangleShape else shape,
            border = if (isDefault(default, 2)) null else border,
            content = body,
        )
    }
}
