// Stand-in for material3 Text, Icon and HorizontalDivider under the descriptive names the decompiled code uses
// (explicit composer, packed colours, default masks); written once as app.ui.k5_2, app.ui.z0_2 and app.ui.f3_2.
package material

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

object TextComposables {
    /** material3 Text; same arguments and default mask as app.ui.k5_2.b. */
    @JvmStatic
    fun Text(
        text: Any?, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: Any?,
        letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Any,
        changed: Int, changed1: Int, default: Int,
    ) = app.ui.k5_2.b(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, default,
    )

    @JvmStatic
    fun text(
        text: Any?, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: Any?,
        letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Any,
        changed: Int, changed1: Int, default: Int,
    ) = Text(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, default,
    )
}

object IconComposables {
    /** material3 Icon(imageVector/painter, contentDescription, modifier, tint); tint is a packed colour. */
    @JvmStatic
    fun Icon(icon: Any, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Any, changed: Int, default: Int) =
        app.ui.z0_2.b(icon, contentDescription, modifier, tint, composer, changed, default)
}

object DividerComposables {
    /** material3 HorizontalDivider(modifier, thickness, color). */
    @JvmStatic
    fun Divider(modifier: Modifier?, thickness: Float, color: Long, composer: Any, changed: Int, default: Int) =
        app.ui.f3_2.d(modifier, thickness, color, composer, changed, default)
}
