// Stand-in helpers for the R8-renamed Compose stand-ins: value classes the decompiled code passes unboxed
// (Color and TextUnit as their packed Long, Dp as Float) turned back into the real types, and default masks.
@file:Suppress("unused")

package j1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** True when bit [bit] of a default mask is set, i.e. the caller left that parameter at its default. */
fun isDefault(mask: Int, bit: Int): Boolean = (mask shr bit) and 1 != 0

/** A Color from its packed value. */
fun color(packed: Long): Color = Color(packed.toULong())

/** A Color from its packed value, or [fallback] when the parameter was left at its default. */
fun color(packed: Long, mask: Int, bit: Int, fallback: Color = Color.Unspecified): Color =
    if (isDefault(mask, bit)) fallback else color(packed)

/** A TextUnit from its packed value (unit type in the high 32 bits, value in the low 32 bits). */
fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

/** A TextUnit from its packed value, or Unspecified when the parameter was left at its default. */
fun textUnit(packed: Long, mask: Int, bit: Int): TextUnit = if (isDefault(mask, bit)) TextUnit.Unspecified else textUnit(packed)

/** The packed value of a TextUnit (what the decompiled code passes around as a Long). */
fun packed(unit: TextUnit): Long = when {
    unit.isSp -> 0x100000000L or (unit.value.toRawBits().toLong() and 0xFFFFFFFFL)
    unit.isEm -> 0x200000000L or (unit.value.toRawBits().toLong() and 0xFFFFFFFFL)
    else -> 0L
}

/** A Dp from the Float the decompiled code passes. */
fun dp(value: Float): Dp = Dp(value)

/** A TextOverflow from its raw value (1 Clip, 2 Ellipsis, 3 Visible). */
fun textOverflow(value: Int): androidx.compose.ui.text.style.TextOverflow = when (value) {
    2 -> androidx.compose.ui.text.style.TextOverflow.Ellipsis
    3 -> androidx.compose.ui.text.style.TextOverflow.Visible
    else -> androidx.compose.ui.text.style.TextOverflow.Clip
}
