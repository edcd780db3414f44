// Stand-in for androidx.compose.ui.res.PainterResources_androidKt (R8-renamed d8.l): painterResource called
// with an explicit composer, as decompiled code does; a is foundation's Image merged into the same class.
@file:Suppress("unused")

package d8

import androidx.compose.foundation.Image
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import j1.callComposable
import j1.isDefault
import imaging.ImageComposables

object l {
    /** painterResource([id]) at the current position of [composer]; [changed] is the caller's changed bits. */
    @JvmStatic
    fun T(id: Int, changed: Int, composer: Any): Painter = ImageComposables.painterResource(id, changed, composer)

    /**
     * Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter); default bits
     * 2 modifier, 3 alignment, 4 contentScale, 5 alpha, 6 colorFilter.
     */
    @JvmStatic
    fun a(
        painter: Painter, contentDescription: String?, modifier: Modifier?, alignment: Alignment?,
        contentScale: ContentScale?, alpha: Float, colorFilter: ColorFilter?, composer: Any, changed: Int, default: Int,
    ) {
        callComposable(composer) {
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = if (isDefault(default, 2) || modifier == null) Modifier else modifier,
                alignment = if (isDefault(default, 3) || alignment == null) Alignment.Center else alignment,
                contentScale = if (isDefault(default, 4) || contentScale == null) ContentScale.Fit else contentScale,
                alpha = if (isDefault(default, 5)) DefaultAlpha else alpha,
                colorFilter = if (isDefault(default, 6)) null else colorFilter,
            )
        }
    }
}
