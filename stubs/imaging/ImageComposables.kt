// Stand-in for foundation Image and ui painterResource under the descriptive names the decompiled code uses
// (explicit composer; [default] is the real default mask, bit 3 alignment, 4 contentScale, 5 alpha, 6 colorFilter).
@file:Suppress("unused")

package imaging

import androidx.compose.foundation.Image
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import j1.callComposable
import j1.isDefault

object ImageComposables {
    /** Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter). */
    @JvmStatic
    fun image(
        painter: Painter, contentDescription: String?, modifier: Modifier?, alignment: Alignment?,
        contentScale: ContentScale?, alpha: Float, colorFilter: ColorFilter?, composer: Any, changed: Int, default: Int,
    ) {
        val m = if (isDefault(default, 2) || modifier == null) Modifier else modifier
        val align = if (isDefault(default, 3) || alignment == null) Alignment.Center else alignment
        val scale = if (isDefault(default, 4) || contentScale == null) ContentScale.Fit else contentScale
        val a = if (isDefault(default, 5)) DefaultAlpha else alpha
        val filter = if (isDefault(default, 6)) null else colorFilter
        callComposable(composer) {
            Image(painter, contentDescription, m, align, scale, a, filter)
        }
    }

    /** Image(painter, contentDescription, modifier) with every later argument at its default. */
    @JvmStatic
    fun image(painter: Painter, contentDescription: String?, modifier: Modifier?, alignment: Alignment?, composer: Any, changed: Int, default: Int) =
        image(painter, contentDescription, modifier, alignment, null, DefaultAlpha, null, composer, changed, default or 0x70)

    /** painterResource(id) through [composer]. */
    @JvmStatic
    fun painterResource(id: Int, changed: Int, composer: Any): Painter = g8.f_2.X(id, changed, composer)

    /** painterResource(id) through [composer]. */
    @JvmStatic
    fun painter(id: Int, changed: Int, composer: Any): Painter = g8.f_2.X(id, changed, composer)
}
