// Stand-in for androidx.compose.ui.graphics.drawscope.DrawScope members under their R8-renamed names:
// size as its packed value (e), drawRoundRect with a style (v), the default-argument bridge of drawLine (z)
// and DrawScope's size-minus-offset helper (g0). Offsets, sizes and corner radii are packed Longs (x or width
// in the high 32 bits, y or height in the low 32 bits, as float bits).
package e2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke

private fun hi(packed: Long): Float = Float.fromBits((packed shr 32).toInt())
private fun lo(packed: Long): Float = Float.fromBits(packed.toInt())
private fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

/** size, packed. */
fun DrawScope.e(): Long = pack(size.width, size.height)

/** drawRoundRect(color, topLeft, size, cornerRadius, style). */
fun DrawScope.v(color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: DrawStyle) = drawRoundRect(
    Color(color.toULong()), Offset(hi(topLeft), lo(topLeft)), Size(hi(size), lo(size)),
    CornerRadius(hi(cornerRadius), lo(cornerRadius)), style,
)

/**
 * drawLine(color, start, end, strokeWidth, ...); [mask] bit 4 leaves cap, 5 pathEffect, 6 alpha, 7 colorFilter
 * and 8 blendMode at their defaults (the bridge is only called with all of them left so).
 */
@Suppress("UNUSED_PARAMETER")
fun DrawScope.Companion.z(scope: DrawScope, color: Long, start: Long, end: Long, strokeWidth: Float, mask: Int) =
    scope.drawLine(Color(color.toULong()), Offset(hi(start), lo(start)), Offset(hi(end), lo(end)), strokeWidth, Stroke.DefaultCap)

/** size minus offset, packed (DrawScope's offsetSize). */
fun DrawScope.Companion.g0(size: Long, offset: Long): Long = pack(hi(size) - hi(offset), lo(size) - lo(offset))
