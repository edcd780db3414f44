@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package dimens

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import j1.composerOf
import j1.packed

/**
 * Dimension resources read inside a composition: dp values as Dp (or the Float the hand-driven composables pass),
 * sp values as TextUnit (or its packed Long). The density and context are the composition's.
 */
object Dimens {
    private fun pixels(@DimenRes id: Int, composer: Composer): Float =
        composer.consume(LocalContext).resources.getDimension(id)

    /** The dp value of [id] as a Float, read through [composer]. */
    @JvmStatic
    fun dp(@DimenRes id: Int, composer: Any): Float {
        val c = composerOf(composer)
        return pixels(id, c) / c.consume(LocalDensity).density
    }

    /** The sp value of [id] as a packed TextUnit, read through [composer]. */
    @JvmStatic
    fun sp(@DimenRes id: Int, composer: Any): Long {
        val c = composerOf(composer)
        val density = c.consume(LocalDensity)
        return packed((pixels(id, c) / (density.density * density.fontScale)).sp)
    }

    /** Same as [dp]. */
    @JvmStatic
    fun dimenDp(@DimenRes id: Int, composer: Any): Float = dp(id, composer)

    /** Same as [sp]. */
    @JvmStatic
    fun dimenSp(@DimenRes id: Int, composer: Any): Long = sp(id, composer)

    /** Same as [sp]. */
    @JvmStatic
    fun spResource(@DimenRes id: Int, composer: Any): Long = sp(id, composer)
}

/** The dp value of [id] in the current composition. */
@Composable
fun dimenDp(@DimenRes id: Int): Dp = Dp(Dimens.dp(id, androidx.compose.runtime.currentComposer))

/** The sp value of [id] in the current composition. */
@Composable
fun dimenSp(@DimenRes id: Int): TextUnit = j1.textUnit(Dimens.sp(id, androidx.compose.runtime.currentComposer))

/** Same as [dimenDp]. */
@Composable
fun dimen_res(@DimenRes id: Int): Dp = dimenDp(id)

/** Same as [dimenSp]. */
@Composable
fun dimen_sp_res(@DimenRes id: Int): TextUnit = dimenSp(id)

/** Same as [dimenSp]. */
@Composable
fun textSizeResource(@DimenRes id: Int): TextUnit = dimenSp(id)

/** Dimension resources read through an explicit composer (dp values as Float). */
object DimensionResources {
    /** The dp value of [id]. */
    @JvmStatic
    fun dimen(@DimenRes id: Int, composer: Any): Float = Dimens.dp(id, composer)

    /** The dp value of [id]. */
    @JvmStatic
    fun dp(@DimenRes id: Int, composer: Any): Float = Dimens.dp(id, composer)

    /** The sp value of [id] as a packed TextUnit. */
    @JvmStatic
    fun sp(@DimenRes id: Int, composer: Any): Long = Dimens.sp(id, composer)
}

/** Plain text sizes as packed TextUnits. */
object TextSizes {
    /** [size] sp, packed. */
    @JvmStatic
    fun toSp(size: Int): Long = packed(size.sp)
}
