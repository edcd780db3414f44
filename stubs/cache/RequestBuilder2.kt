// Stand-in for androidx.compose.ui.text.MultiParagraphIntrinsics under its R8-renamed name: the intrinsics of a
// text laid out with a style, built through the public constructor.
package cache

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import text.TextLayoutUtils

class RequestBuilder2(text: AnnotatedString, style: TextStyle, placeholders: List<*>, density: Density, fontFamilyResolver: Any?) {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val intrinsics = MultiParagraphIntrinsics(
        text, style, placeholders as List<AnnotatedString.Range<androidx.compose.ui.text.Placeholder>>, density,
        TextLayoutUtils.fontResolver(fontFamilyResolver),
    )

    /** True when a font this text resolved has changed since (hasStaleResolvedFonts). */
    fun isStale(): Boolean = intrinsics.hasStaleResolvedFonts
}
