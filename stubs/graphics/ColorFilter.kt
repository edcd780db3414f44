// Stand-in for androidx.compose.ui.graphics.ColorFilter's blend-mode constructor (internal there): a tint of a
// packed Color with a blend mode given by its index, as the real ColorFilter.tint.
package graphics

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color

class ColorFilter(@JvmField val color: Long, @JvmField val blendMode: Int) {
    /** The real color filter. */
    val real: androidx.compose.ui.graphics.ColorFilter =
        androidx.compose.ui.graphics.ColorFilter.tint(Color(color.toULong()), MODES.getOrElse(blendMode) { BlendMode.SrcIn })

    private companion object {
        /** BlendMode values in index order. */
        val MODES = listOf(
            BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver, BlendMode.SrcIn,
            BlendMode.DstIn, BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop, BlendMode.DstAtop, BlendMode.Xor,
            BlendMode.Plus, BlendMode.Modulate, BlendMode.Screen, BlendMode.Overlay, BlendMode.Darken,
            BlendMode.Lighten, BlendMode.ColorDodge, BlendMode.ColorBurn, BlendMode.Hardlight, BlendMode.Softlight,
            BlendMode.Difference, BlendMode.Exclusion, BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation,
            BlendMode.Color, BlendMode.Luminosity
        )
    }
}
