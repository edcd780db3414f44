// Stand-in for androidx.compose.material3.ButtonKt (R8-renamed): TextButton called with an explicit composer.
@file:Suppress("unused", "UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import j1.DecompiledLambda
import j1.callComposable
import j1.isDefault

object ActionButtons {
    /**
     * TextButton(onClick, modifier, enabled, shape, colors, elevation, content); default bits 1 modifier,
     * 2 enabled, 3 shape, 4 colors, 5 elevation. [content] is a (RowScope, composer, changed) lambda.
     */
    @JvmStatic
    fun TextButton(
        onClick: Function0<Unit>, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, content: Any, composer: Any, changed: Int, default: Int,
    ) {
        val inner: @Composable RowScope.() -> Unit = DecompiledLambda.scoped(content)
        callComposable(composer) {
            TextButton(
                onClick = onClick,
                modifier = if (isDefault(default, 1) || modifier == null) Modifier else modifier,
                enabled = if (isDefault(default, 2)) true else enabled,
                shape = if (isDefault(default, 3) || shape == null) ButtonDefaults.textShape else shape,
                colors = if (isDefault(default, 4) || colors == null) ButtonDefaults.textButtonColors() else colors,
                elevation = if (isDefault(default, 5)) null else elevation,
                content = inner,
            )
        }
    }
}
