// Stand-in for androidx.compose.foundation.layout.PaddingKt and AspectRatioKt (R8-renamed): padding modifiers and
// PaddingValues; Dp values come as Float, default masks mark the sides left at 0.
@file:Suppress("unused")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import j1.isDefault

object a_2 {
    private fun side(value: Float, default: Int, bit: Int): Dp = if (isDefault(default, bit)) Dp(0f) else Dp(value)

    /** PaddingValues(horizontal, vertical). */
    @JvmStatic
    fun a(horizontal: Float, vertical: Float, default: Int): PaddingValues =
        PaddingValues(side(horizontal, default, 0), side(vertical, default, 1))

    /** aspectRatio(ratio). */
    @JvmStatic
    fun d(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)

    /** padding(paddingValues). */
    @JvmStatic
    fun k(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)

    /** padding(all). */
    @JvmStatic
    fun l(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))

    /** padding(horizontal, vertical). */
    @JvmStatic
    fun m(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(Dp(horizontal), Dp(vertical))

    /** padding(horizontal, vertical) with defaults (bit 0 horizontal, bit 1 vertical). */
    @JvmStatic
    fun n(modifier: Modifier, horizontal: Float, vertical: Float, default: Int): Modifier =
        modifier.padding(side(horizontal, default, 0), side(vertical, default, 1))

    /** padding(start, top, end, bottom). */
    @JvmStatic
    fun o(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))

    /** padding(start, top, end, bottom) with defaults (bits 0..3). */
    @JvmStatic
    fun p(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, default: Int): Modifier =
        modifier.padding(side(start, default, 0), side(top, default, 1), side(end, default, 2), side(bottom, default, 3))
}
