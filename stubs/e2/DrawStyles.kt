// Stand-in for androidx.compose.ui.graphics.drawscope (R8-renamed): Fill (g_2.a), the Stroke constructor with
// cap and join passed as raw values (h_2), and Density.toPx of a Dp given as its float value (i0).
package e2

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

object g_2 {
    /** Fill. */
    @JvmField val a: Fill = Fill
}

/**
 * Stroke(width, miter, cap, join, pathEffect); [mask] bit 1 leaves miter, bit 2 cap, bit 3 join and bit 4
 * pathEffect at their defaults.
 */
fun h_2(width: Float, miter: Float, cap: Int, join: Int, pathEffect: PathEffect?, mask: Int): Stroke = Stroke(
    width = width,
    miter = if (mask and 2 != 0) Stroke.DefaultMiter else miter,
    cap = if (mask and 4 != 0) Stroke.DefaultCap else when (cap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
    join = if (mask and 8 != 0) Stroke.DefaultJoin else when (join) { 1 -> StrokeJoin.Round; 2 -> StrokeJoin.Bevel; else -> StrokeJoin.Miter },
    pathEffect = if (mask and 16 != 0) null else pathEffect,
)

/** [dp] (a Dp's value) in pixels. */
fun Density.i0(dp: Float): Float = Dp(dp).toPx()
