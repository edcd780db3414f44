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
