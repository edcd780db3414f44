// Stand-ins for Compose text's font resolving under their R8-renamed names: f_2 the font family resolver
// (b = resolve(family, weight, style, synthesis), the state of the typeface it resolves to), v_2 an immutable
// resolve result ([b] the typeface).
package j3

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

class f_2(private val resolver: FontFamily.Resolver) {
    fun b(fontFamily: FontFamily?, weight: FontWeight, style: Int, synthesis: Int): Any =
        resolver.resolve(
            fontFamily, weight, FontStyle(style),
            when (synthesis) {
                0 -> FontSynthesis.None
                1 -> FontSynthesis.Weight
                2 -> FontSynthesis.Style
                else -> FontSynthesis.All
            },
        )
}

class v_2(@JvmField val b: Any)
