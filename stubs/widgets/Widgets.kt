// Stand-in for material3 Text and Icon under these names (written once as app.ui.k5_2 and app.ui.z0_2); the font
// size may come as a packed Long or a TextUnit.
@file:Suppress("unused")

package widgets

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/** A Long, or a boxed TextUnit, as a packed TextUnit. */
internal fun packedUnit(value: Any?): Long = when (value) {
    is Long -> value
    is TextUnit -> j1.packed(value)
    else -> 0L
}

object TextWidget {
    @JvmStatic
    fun render(
        text: Any?, modifier: Modifier?, color: Long, fontSize: Any?, fontWeight: FontWeight?, fontFamily: Any?,
        letterSpacing: Any?, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Any?, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Any, changed: Int, changed1: Int, default: Int,
    ) = app.ui.k5_2.b(
        text, modifier, color, packedUnit(fontSize), fontWeight, fontFamily, packedUnit(letterSpacing), textDecoration,
        textAlign, packedUnit(lineHeight), overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, default,
    )
}

object IconWidget {
    @JvmStatic
    fun render(icon: Any, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Any, changed: Int, default: Int) =
        app.ui.z0_2.b(icon, contentDescription, modifier, tint, composer, changed, default)
}

/** Text (material3) under the name the login check screens use; the same parameters as [TextWidget.render]. */
object Texts {
    @JvmStatic
    fun text(
        text: Any?, modifier: Modifier?, color: Long, fontSize: Any?, fontWeight: FontWeight?, fontFamily: Any?,
        letterSpacing: Any?, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Any?, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Any, changed: Int, changed1: Int, default: Int,
    ) = TextWidget.render(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, default,
    )
}

/** Button (material3) with onClick, modifier, enabled, shape, colors and elevation; border and padding default. */
object Buttons {
    @JvmStatic
    fun button(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: androidx.compose.ui.graphics.Shape?,
        colors: androidx.compose.material3.ButtonColors?, elevation: androidx.compose.material3.ButtonElevation?,
        content: Any, composer: Any, changed: Int, default: Int,
    ) = app.ui.f3_2.b(
        onClick, modifier, enabled, shape, colors, elevation, null, null, content, composer, changed, default or 0xC0,
    )
}
