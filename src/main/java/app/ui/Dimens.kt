package app.ui

import androidx.annotation.DimenRes

/**
 * Dimension resources read in hand-driven composables (the composer is passed): the names these
 * callers use for [dimens.Dimens].
 */
object Dimens {
    /** The dp value of [id] as a Float. */
    @JvmStatic
    fun dp(@DimenRes id: Int, composer: Any): Float = dimens.Dimens.dp(id, composer)

    /** Same as [dp]. */
    @JvmStatic
    fun dpResource(@DimenRes id: Int, composer: Any): Float = dimens.Dimens.dp(id, composer)

    /** The sp value of [id] as a packed TextUnit. */
    @JvmStatic
    fun sp(@DimenRes id: Int, composer: Any): Long = dimens.Dimens.sp(id, composer)

    /** Same as [sp]. */
    @JvmStatic
    fun spResource(@DimenRes id: Int, composer: Any): Long = dimens.Dimens.sp(id, composer)

    /** Same as [sp] (a text size). */
    @JvmStatic
    fun textSize(@DimenRes id: Int, composer: Any): Long = dimens.Dimens.sp(id, composer)
}
