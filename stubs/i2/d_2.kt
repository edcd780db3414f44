// Stand-in for androidx.compose.ui.graphics.vector.ImageVector.Builder (R8-renamed): builds an ImageVector from
// paths; colours come packed, the last constructor argument is the default mask (bit 5 tint colour, 6 blend mode).
@file:Suppress("unused")

package i2

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Dp
import j1.isDefault

class d_2(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, default: Int,
) {
    @JvmField
    val builder = ImageVector.Builder(
        name, Dp(defaultWidth), Dp(defaultHeight), viewportWidth, viewportHeight,
        if (isDefault(default, 5)) Color.Unspecified else Color(tintColor.toULong()),
        if (isDefault(default, 6)) BlendMode.SrcIn else blendMode(tintBlendMode),
        autoMirror,
    )

    /** build(). */
    fun b(): ImageVector = builder.build()

    /** build(). */
    fun build(): ImageVector = builder.build()

    companion object {
        private fun blendMode(value: Int): BlendMode = when (value) {
            3 -> BlendMode.SrcOver
            else -> BlendMode.SrcIn
        }

        /** addPath(nodes, fill = fill) with the other path attributes at their defaults. */
        @JvmStatic
        fun a(builder: d_2, nodes: List<PathNode>, fill: Brush?): d_2 {
            builder.builder.addPath(nodes, fill = fill)
            return builder
        }

        /** Same as [a]. */
        @JvmStatic
        fun addPath(builder: d_2, nodes: List<PathNode>, fill: Brush?): d_2 = a(builder, nodes, fill)
    }
}
