// Stand-in for androidx.compose.ui.text.TextStyle's constructor (R8-renamed, folded to the arguments the code
// passes): colour and sizes come packed; [default] is the real default mask (bit 0 color, 1 fontSize,
// 2 fontWeight, 7 letterSpacing, 15 textAlign, 17 lineHeight).
@file:Suppress("unused", "UNUSED_PARAMETER")
@file:JvmName("TextStyles")

package f3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import j1.isDefault
import j1.textUnit

/** TextStyle(color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight). */
fun l0_2(
    color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long, textAlign: Int, lineHeight: Long,
    default: Int,
): TextStyle = TextStyle(
    color = if (isDefault(default, 0)) Color.Unspecified else Color(color.toULong()),
    fontSize = if (isDefault(default, 1)) TextUnit.Unspecified else textUnit(fontSize),
    fontWeight = if (isDefault(default, 2)) null else fontWeight,
    letterSpacing = if (isDefault(default, 7)) TextUnit.Unspecified else textUnit(letterSpacing),
    textAlign = if (isDefault(default, 15)) TextAlign.Unspecified else TextAlign.values().firstOrNull { it.hashCode() == textAlign } ?: TextAlign.Unspecified,
    lineHeight = if (isDefault(default, 17)) TextUnit.Unspecified else textUnit(lineHeight),
)
