// Stand-in for Color's static helpers and SolidColor under these names (written once as c2.u_2 and c2.q0_2).
@file:Suppress("unused")

package graphics

object LongOps {
    /** Color.Black, packed. */
    @JvmField val DEFAULT_COLOR: Long = c2.u_2.b
    /** Color's stability flag. */
    @JvmField val hashSeed: Int = c2.u_2.h
    /** Color's stability flag. */
    @JvmField val defaultHash: Int = c2.u_2.h

    @JvmStatic fun areEqual(first: Long, second: Long): Boolean = c2.u_2.c(first, second)
    @JvmStatic fun format(color: Long): String = c2.u_2.i(color)
    @JvmStatic fun withAlpha(color: Long, alpha: Float): Long = c2.u_2.b(color, alpha)
}

/** SolidColor(color). */
fun SolidFill(color: Long): androidx.compose.ui.graphics.SolidColor = c2.q0_2(color)
