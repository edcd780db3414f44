// Stand-in for androidx.compose.ui.unit.Density.roundToPx (R8-renamed K) on a Dp given as its float value, as the
// placement scopes (which are densities) call it.
package s2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** [dp] (a Dp's value) rounded to pixels. */
fun Density.K(dp: Float): Int = Dp(dp).roundToPx()
