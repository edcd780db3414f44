/*
 * Draws two horizontal lines of one color onto a DrawScope, each spanning x from 0 to the width
 * value read from scope.e().
 */
package app.strategy.ui

import e2.e
import e2.i0
import e2.z

class StrokeBehindContent(val color: Long, val width: Int, val count: Float) :
    (Any?) -> Any? {
    // Draws two full-width horizontal lines, `width` apart, around the vertical center
    override fun invoke(it: Any?): Any? {
        val scope = it as androidx.compose.ui.graphics.drawscope.DrawScope
        // The low 32 bits of scope.e() are read as a float and halved. For example, 100 with width
        // 10 puts the lines at y 45 and y 55.
        val half = Float.fromBits((scope.e() and 0xffffffffL).toInt()) / 2.0f
        val half2 = width / 2.0f
        val stroke = scope.i0(count)
        val top = half - half2
        // Each point packs x as float bits in the high 32 bits and y in the low 32 bits. The start
        // x is 0, and the end x is the float in the high half of scope.e().
        val start = (0.0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
        val end = (Float.fromBits((scope.e() shr 32).toInt()).toRawBits().toLong() shl 32) or
            (top.toRawBits().toLong() and 0xffffffffL)

        // Both lines use the same stroke value from scope.i0(count) and the same trailing argument
        // 496.
        androidx.compose.ui.graphics.drawscope.DrawScope.z(scope, color, start, end, stroke, 496)

        val bottom = half + half2
        androidx.compose.ui.graphics.drawscope.DrawScope.z(
            scope,
            color,
            (0.0f.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL),
            (Float.fromBits((scope.e() shr 32).toInt()).toRawBits().toLong() shl 32) or
                (bottom.toRawBits().toLong() and 0xffffffffL),
            stroke,
            496
        )
        return Unit
    }

}
