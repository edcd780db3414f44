/*
 * Draws a dashed rounded outline over the whole draw area in the given color. startDp sets the
 * stroke passed to e2.h_2 with a 10-on, 8-off DashPathEffect starting at phase 0, and widthDp
 * supplies the packed pair given to v.
 */
package app.strategy.ui

import android.graphics.DashPathEffect
import e2.e
import e2.g0
import e2.i0
import e2.v

/**
 * DashedLineDrawer：在背景上绘制虚线圆角边框。
 */
internal class DashedLineDrawer(
    private val density: androidx.compose.ui.unit.Density,
    private val color: Long,
    private val startDp: Float,
    private val widthDp: Float
) : Function1<androidx.compose.ui.graphics.drawscope.DrawScope, Unit> {
    override fun invoke(p1: androidx.compose.ui.graphics.drawscope.DrawScope) {
        val drawScope = p1
        val i0 = density.i0(startDp)
        val widthPx = density.i0(widthDp)
        val effect = c2.k(DashPathEffect(floatArrayOf(10.0f, 8.0f), 0.0f))
        // The mask in packed keeps a sign-extended Int from overwriting the high half. With
        // widthPx = 4f, the raw bits 0x40800000 end up as 0x4080000040800000.
        val stroke = e2.h_2(i0, 0.0f, 0, 0, effect, 14)
        // x、y 取相同值打包成一个 long
        val packed = (widthPx.toRawBits().toLong() shl 32) or (widthPx.toRawBits().toLong() and 0xffffffffL)
        val size = androidx.compose.ui.graphics.drawscope.DrawScope.g0(drawScope.e(), 0L)
        drawScope.v(
            color,
            0L,
            size,
            packed,
            stroke
        )
    }
}
