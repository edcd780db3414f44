// Stand-in for androidx.compose.ui.text.SpanStyle under its R8-renamed name, with the fields the span styling lambda
// reads: [f] the font family, [c] the weight, [d] the style and [e] the synthesis (each boxed value in its field a).
package f3

import androidx.compose.ui.text.SpanStyle

class d0_2(private val style: SpanStyle) {
    class Box(@JvmField val a: Int)

    val f get() = style.fontFamily
    val c get() = style.fontWeight
    val d: Box? get() = style.fontStyle?.let { Box(it.value) }
    val e: Box? get() = style.fontSynthesis?.let {
        Box(
            when (it) {
                androidx.compose.ui.text.font.FontSynthesis.None -> 0
                androidx.compose.ui.text.font.FontSynthesis.Weight -> 1
                androidx.compose.ui.text.font.FontSynthesis.Style -> 2
                else -> 65535
            }
        )
    }
}
