// Stand-in for androidx.compose.foundation.layout.SizeKt (R8-renamed): size modifiers; Dp values come as Float.
@file:Suppress("unused")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import j1.isDefault

object c_2 {
    /** Modifier.fillMaxSize(). */
    @JvmField
    val c: Modifier = Modifier.fillMaxSize()

    /** fillMaxHeight(fraction). */
    @JvmStatic
    fun c(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxHeight(fraction)

    /** fillMaxWidth(fraction). */
    @JvmStatic
    fun d(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** height(dp). */
    @JvmStatic
    fun e(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

    /** heightIn(min, max); bit 0 of [default] leaves min unspecified, bit 1 max. */
    @JvmStatic
    fun g(modifier: Modifier, min: Float, max: Float, default: Int): Modifier = modifier.heightIn(
        if (isDefault(default, 0)) Dp.Unspecified else Dp(min),
        if (isDefault(default, 1)) Dp.Unspecified else Dp(max),
    )

    /** size(dp). */
    @JvmStatic
    fun k(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

    /** size(width, height). */
    @JvmStatic
    fun l(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(Dp(width), Dp(height))

    /** sizeIn(minWidth, minHeight, maxWidth); bits 0..3 of [default] leave a bound unspecified (max height always). */
    @JvmStatic
    fun n(modifier: Modifier, minWidth: Float, minHeight: Float, maxWidth: Float, default: Int): Modifier = modifier.sizeIn(
        if (isDefault(default, 0)) Dp.Unspecified else Dp(minWidth),
        if (isDefault(default, 1)) Dp.Unspecified else Dp(minHeight),
        if (isDefault(default, 2)) Dp.Unspecified else Dp(maxWidth),
        Dp.Unspecified,
    )

    /** height(dp), dp given as a whole number. */
    @JvmStatic
    fun e(modifier: Modifier, height: Int): Modifier = e(modifier, height.toFloat())

    /** size(dp), dp given as a whole number. */
    @JvmStatic
    fun k(modifier: Modifier, size: Int): Modifier = k(modifier, size.toFloat())

    /** width(dp), dp given as a whole number. */
    @JvmStatic
    fun o(modifier: Modifier, width: Int): Modifier = o(modifier, width.toFloat())

    /** width(dp). */
    @JvmStatic
    fun o(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))
}
