// Stand-in for androidx.compose.material3's Tooltip file class (R8-renamed h1.y_2): a = TooltipBox(positionProvider,
// tooltip, state, content) with an explicit composer; [tooltip] is a (TooltipScope, composer, changed) lambda.
@file:Suppress("unused")

package h1

import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipScope
import androidx.compose.material3.TooltipState
import androidx.compose.ui.window.PopupPositionProvider

object y_2 {
    @JvmStatic
    fun a(positionProvider: PopupPositionProvider, tooltip: Any, state: TooltipState, content: Any, composer: Any, changed: Int) {
        val scoped: @androidx.compose.runtime.Composable TooltipScope.() -> Unit = j1.DecompiledLambda.scoped(tooltip)
        val inner = j1.DecompiledLambda.content(content)
        j1.callComposable(composer) { TooltipBox(positionProvider, scoped, state, content = inner) }
    }
}
