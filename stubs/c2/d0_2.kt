// Stand-in for androidx.compose.ui.graphics.LinearGradient's constructor (R8-renamed): a linear gradient brush from
// colours (Color or packed Long) between two packed offsets.
@file:Suppress("unused")
@file:JvmName("LinearGradients")

package c2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Brush.linearGradient(colors, start, end); start and end are packed Offsets (Offset.Infinite = the far corner). */
fun d0_2(colors: List<Any>, start: Long, end: Long): Brush = Brush.linearGradient(
    colors.map { if (it is Color) it else Color((it as Long).toULong()) },
    unpackOffset(start),
    unpackOffset(end),
)

private fun unpackOffset(packed: Long): Offset = Offset(
    java.lang.Float.intBitsToFloat((packed ushr 32).toInt()),
    java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt()),
)
