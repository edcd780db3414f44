// Stand-in for androidx.compose.ui.graphics Color constants and SolidColor under the names the decompiled code
// uses: colours as packed Longs (Color.value), SolidColor from a packed colour (written once as c2.q0_2).
package graphics

import androidx.compose.ui.graphics.Color

object ColorValues {
    /** Color.Black, packed. */
    @JvmField val black: Long = Color.Black.value.toLong()
    /** Color.White, packed. */
    @JvmField val white: Long = Color.White.value.toLong()
}

/** SolidColor(color) from a packed colour. */
fun SolidColor(color: Long): androidx.compose.ui.graphics.SolidColor = c2.q0_2(color)
