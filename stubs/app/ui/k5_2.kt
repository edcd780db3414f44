// Stand-in for androidx.compose.material3.TextKt (R8-renamed): Text and ProvideTextStyle with an explicit composer.
@file:Suppress("unused", "UNCHECKED_CAST")

package app.ui

import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import j1.DecompiledLambda
import j1.callComposable
import j1.color
import j1.isDefault
import j1.textUnit

object k5_2 {
    /**
     * material3 Text. [default] is the real default mask: bit 1 modifier, 2 color, 4 fontSize, 6 fontWeight,
     * 7 fontFamily, 8 letterSpacing, 9 textDecoration, 10 textAlign, 11 lineHeight, 12 overflow, 13 softWrap,
     * 14 maxLines, 15 minLines, 17 style (3, 5 and 16 are autoSize, fontStyle and onTextLayout, never passed).
     */
    @JvmStatic
    @JvmName("b")
    fun b(
        text: Any?, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: Any?,
        letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Any,
        changed: Int, changed1: Int, default: Int,
    ) {
        val m = modifier ?: Modifier
        val c = color(color, default, 2)
        val size = textUnit(fontSize, default, 4)
        val weight = if (isDefault(default, 6)) null else fontWeight
        val family = if (isDefault(default, 7)) null else fontFamily as FontFamily?
        val spacing = textUnit(letterSpacing, default, 8)
        val decoration = if (isDefault(default, 9)) null else textDecoration
        val align = if (isDefault(default, 10)) null else textAlign
        val line = textUnit(lineHeight, default, 11)
        val over = if (isDefault(default, 12)) TextOverflow.Clip else j1.textOverflow(overflow)
        val wrap = if (isDefault(default, 13)) true else softWrap
        val max = if (isDefault(default, 14)) Int.MAX_VALUE else maxLines
        val min = if (isDefault(default, 15)) 1 else minLines
        callComposable(composer) {
            val s = if (isDefault(default, 17) || style == null) androidx.compose.material3.LocalTextStyle.current else style
            when (text) {
                is AnnotatedString -> Text(
                    text, m, c, fontSize = size, fontStyle = null, fontWeight = weight, fontFamily = family, letterSpacing = spacing,
                    textDecoration = decoration, textAlign = align, lineHeight = line, overflow = over, softWrap = wrap,
                    maxLines = max, minLines = min, style = s,
                )
                else -> Text(
                    text?.toString() ?: "", m, c, fontSize = size, fontStyle = null, fontWeight = weight, fontFamily = family,
                    letterSpacing = spacing, textDecoration = decoration, textAlign = align, lineHeight = line,
                    overflow = over, softWrap = wrap, maxLines = max, minLines = min, style = s,
                )
            }
        }
    }

    /** ProvideTextStyle(value) { content }. */
    @JvmStatic
    fun a(value: TextStyle, content: Any, composer: Any, changed: Int) {
        val inner = DecompiledLambda.content(content)
        callComposable(composer) { ProvideTextStyle(value, inner) }
    }
}
