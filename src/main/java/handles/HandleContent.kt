package handles

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.keyboard.ShapeDimens

/**
 * The content of the cursor handle's popup (kind 1, the only kind the handle code creates): the handle drawn with
 * [modifier]; when [minTouchTargetSize] (a packed DpSize) is specified, the handle sits at the top centre of a box
 * at least that large, so it stays easy to touch.
 */
class HandleContent(
    @JvmField val kind: Int,
    @JvmField val minTouchTargetSize: Long,
    @JvmField val modifier: Modifier
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val block: @Composable () -> Unit = { Content() }
        @Suppress("UNCHECKED_CAST")
        (block as (Composer, Int) -> Unit).invoke(j1.composerOf(composer), 0)
        return Unit
    }

    @Composable
    private fun Content() {
        // An unspecified DpSize has NaN in both halves.
        val width = Float.fromBits((minTouchTargetSize ushr 32).toInt())
        val height = Float.fromBits((minTouchTargetSize and 0xFFFFFFFFL).toInt())
        if (!width.isNaN() && !height.isNaN()) {
            Box(
                modifier.requiredSizeIn(minWidth = width.dp, minHeight = height.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                // Defaults bit 0: no modifier of its own.
                ShapeDimens.drawOutline(0, 1, j1.s_2.wrap(currentComposer), Modifier)
            }
        } else {
            ShapeDimens.drawOutline(0, 0, j1.s_2.wrap(currentComposer), modifier)
        }
    }
}
