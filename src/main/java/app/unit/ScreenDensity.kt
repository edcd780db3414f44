package app.unit

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** Converts dp to pixels at a screen density. */
class ScreenDensity(@JvmField val density: Density) {
    fun toPixels(dp: Dp): Float = with(density) { dp.toPx() }
}
