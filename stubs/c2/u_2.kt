// Stand-in for androidx.compose.ui.graphics.Color (R8-renamed static members): colours as packed Longs, equality,
// alpha copy and the text form.
@file:Suppress("unused")

package c2

import androidx.compose.ui.graphics.Color

object u_2 {
    /** Color.Black. */
    @JvmField val b: Long = Color.Black.value.toLong()
    /** Color.White. */
    @JvmField val c: Long = Color.White.value.toLong()
    /** Color.Unspecified (no tint). */
    @JvmField val g: Long = Color.Unspecified.value.toLong()
    /** Color's stability flag ($stable). */
    @JvmField val h: Int = 0

    /** color.copy(alpha = alpha). */
    @JvmStatic
    fun b(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

    /** Color equality. */
    @JvmStatic
    fun c(first: Long, second: Long): Boolean = first == second

    /** Color.toString(). */
    @JvmStatic
    fun i(color: Long): String = Color(color.toULong()).toString()

    /** Color(packed): the boxed colour of a packed value, as listOf(Color(..)) builds it. */
    @JvmStatic
    operator fun invoke(packed: Long): Color = Color(packed.toULong())
}
