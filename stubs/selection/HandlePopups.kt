// Stand-in for androidx.compose.foundation.text.selection's HandlePopup (internal there): a popup that shows a
// selection or cursor handle at the position an OffsetProvider gives, placed so that the point [anchor] of the
// handle (e.g. its top centre) lies on that position.
@file:Suppress("UNCHECKED_CAST")

package selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import kotlin.math.roundToInt

object HandlePopups {
    /** HandlePopup(provider, anchor) { content } with the caller's composer ([content] is a composable (composer, changed) lambda). */
    @JvmStatic
    fun handlePopup(provider: OffsetProvider, anchor: Alignment, content: Any, composer: Any, changed: Int) {
        val block: @Composable () -> Unit = { HandlePopup(provider, anchor, content) }
        (block as (Composer, Int) -> Unit).invoke(j1.composerOf(composer), 0)
    }
}

@Composable
fun HandlePopup(provider: OffsetProvider, anchor: Alignment, content: Any) {
    val positionProvider = remember(provider, anchor) { HandlePositionProvider(provider, anchor) }
    Popup(popupPositionProvider = positionProvider, properties = PopupProperties(clippingEnabled = false)) {
        (content as Function2<Any?, Any?, Any?>).invoke(currentComposer, 0)
    }
}

/** Places the popup at the provider's position (relative to the anchor layout); an unspecified position keeps the last one. */
private class HandlePositionProvider(private val provider: OffsetProvider, private val anchor: Alignment) :
    PopupPositionProvider {
    private var lastX = 0
    private var lastY = 0

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val packed = provider.position
        // An unspecified Offset has NaN in both halves.
        val x = Float.fromBits((packed ushr 32).toInt())
        val y = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
        if (!x.isNaN() && !y.isNaN()) {
            lastX = x.roundToInt()
            lastY = y.roundToInt()
        }
        val reference = anchor.align(IntSize.Zero, popupContentSize, layoutDirection)
        return IntOffset(anchorBounds.left + lastX - reference.x, anchorBounds.top + lastY - reference.y)
    }
}
