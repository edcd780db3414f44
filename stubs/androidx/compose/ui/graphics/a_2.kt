// Stand-in for androidx.compose.ui.graphics.GraphicsLayerModifierKt (R8-renamed): graphicsLayer with a block.
@file:Suppress("unused")

package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier

object a_2 {
    /** modifier.graphicsLayer { block(this) }. */
    @JvmStatic
    fun a(modifier: Modifier, block: (Any?) -> Unit): Modifier = modifier.graphicsLayer { block(this) }
}
