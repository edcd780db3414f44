// Stand-in for androidx.compose.ui.unit.Dp under its R8-renamed name, with the value under its renamed name (b).
package r3

import androidx.compose.ui.unit.Dp

/** The Dp's value. */
val Dp.b: Float get() = value
