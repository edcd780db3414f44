// Stand-in for androidx.compose.ui.text.font.FontWeight (R8-renamed companion fields): the weights the code uses.
@file:Suppress("unused")

package j3

import androidx.compose.ui.text.font.FontWeight

object l {
    /** FontWeight.Normal (W400). */
    @JvmField val d: FontWeight = FontWeight.Normal
    /** FontWeight.Medium (W500). */
    @JvmField val e: FontWeight = FontWeight.Medium
    /** FontWeight.SemiBold (W600). */
    @JvmField val f: FontWeight = FontWeight.SemiBold
    /** FontWeight.Bold (W700). */
    @JvmField val g: FontWeight = FontWeight.Bold
}
