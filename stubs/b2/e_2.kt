// Stand-in for androidx.compose.ui.geometry.Size under its R8-renamed name, with its packed value under the renamed
// name (a: width's bits in the high 32 bits, height's in the low 32 bits).
package b2

import androidx.compose.ui.geometry.Size

/** The packed value. */
val Size.a: Long get() = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
