package app.melnelin

/**
 * Draws two horizontal lines, [alpha] pixels apart, centred vertically in the drawing area.
 */
class BorderDrawer(
    val alpha: Int,
    val isDebug: Float,
    val tag: PageColors
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        val scope = o as androidx.compose.ui.graphics.drawscope.DrawScope
        // scope.size packs the width in the high 32 bits and the height in the low 32 bits, both as
        // float bits. This line halves the height: a height of 100 with alpha 10 puts the lines at
        // y 45 and y 55.
        val centerY = Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt()) / 2.0f
        val halfGap = alpha / 2.0f
        val strokePx = scope.run { androidx.compose.ui.unit.Dp(isDebug).toPx() }
        val colors = tag
        val topColor = colors.outline
        val topY = centerY - halfGap
        // Each point packs x in the high half and y in the low half. Both lines run from x 0 to
        // the full width, and both use colors.outline.
        val topStart = (0.0f.toRawBits().toLong() shl 32) or (topY.toRawBits().toLong() and 0xffffffffL)
        val topEndX = Float.fromBits((scope.size.packedValue shr 32).toInt()).toRawBits().toLong()
        scope.drawLine(androidx.compose.ui.graphics.Color(topColor.toULong()), androidx.compose.ui.geometry.Offset(topStart), androidx.compose.ui.geometry.Offset((topY.toRawBits().toLong() and 0xffffffffL) or (topEndX shl 32)), strokePx)
        val bottomColor = colors.outline
        val bottomY = centerY + halfGap
        scope.drawLine(
            androidx.compose.ui.graphics.Color(bottomColor.toULong()), androidx.compose.ui.geometry.Offset((0.0f.toRawBits().toLong() shl 32) or (bottomY.toRawBits().toLong() and 0xffffffffL)),
            androidx.compose.ui.geometry.Offset((Float.fromBits((scope.size.packedValue shr 32).toInt()).toRawBits().toLong() shl 32)
                or (bottomY.toRawBits().toLong() and 0xffffffffL)), strokePx
        )
        return gk.b0_2.a
    }
}
