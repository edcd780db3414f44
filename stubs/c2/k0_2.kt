// Stand-in for androidx.compose.ui.graphics (R8-renamed merged class of ColorKt, RectangleShapeKt, Paint):
// colours from ARGB values as packed Longs, the rectangle shape and a new Paint.
@file:Suppress("unused")

package c2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object k0_2 {
    /** RectangleShape. */
    @JvmField val a: Shape = RectangleShape

    /** Color(argb Int) as its packed value. */
    @JvmStatic
    fun c(argb: Int): Long = Color(argb).value.toLong()

    /** A colour already packed (as g8.f_2.s returns a theme colour) passes through unchanged. */
    @JvmStatic
    fun c(packed: Long): Long = packed

    /** Color(argb Long) as its packed value. */
    @JvmStatic
    fun d(argb: Long): Long = Color(argb).value.toLong()

    /** Paint(). */
    @JvmStatic
    fun g(): Paint = Paint()
}
