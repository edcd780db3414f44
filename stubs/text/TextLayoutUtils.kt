// Stand-in for androidx.compose.ui.text's R8-renamed layout helpers (Paragraph(...) and resolveDefaults, whose
// public forms take value classes and so cannot be called from Java under their own names).
package text

import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

object TextLayoutUtils {
    /** The font resolver behind [provider]: the provider itself when it is one, else the application's. */
    @JvmStatic
    fun fontResolver(provider: Any?): FontFamily.Resolver =
        provider as? FontFamily.Resolver ?: createFontFamilyResolver(appcontext.AppContext.getApp())

    /**
     * Paragraph(text, style, constraints, density, fontFamilyResolver, maxLines = [maxLines]); [mask] is the
     * default mask of the renamed call (bit 7: maxLines left at its default).
     */
    @JvmStatic
    fun createParagraph(text: String, style: TextStyle, constraints: Long, density: Density, fontFamilyResolver: Any?, maxLines: Int, mask: Int): Paragraph =
        Paragraph(
            text = text,
            style = style,
            constraints = Constraints(constraints),
            density = density,
            fontFamilyResolver = fontResolver(fontFamilyResolver),
            maxLines = if (mask and 0x80 != 0) Int.MAX_VALUE else maxLines,
            overflow = TextOverflow.Clip,
        )

    /** resolveDefaults(style, direction): the style with every unset attribute at its default. */
    @JvmStatic
    fun resolveDefaults(style: TextStyle, direction: LayoutDirection): TextStyle = resolveDefaults(style, direction)
}
