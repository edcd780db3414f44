// Stand-in for androidx.compose.ui.graphics.SolidColor (R8-renamed constructor): a solid brush from a packed colour.
@file:Suppress("unused")
@file:JvmName("SolidColors")

package c2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** SolidColor(color). */
fun q0_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))
