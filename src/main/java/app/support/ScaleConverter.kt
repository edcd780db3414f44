package app.support

/**
 * Converts between font sizes in sp and sizes in dp for one font scale. Implementations override one method of
 * each pair (toDp or scale for sp to dp, toSp or unscale for dp to sp); the other names call it.
 */
interface ScaleConverter {
    /** The dp size that [sp] sp shows at. */
    fun toDp(sp: Float): Float = scale(sp)

    /** Same as [toDp]. */
    fun scale(sp: Float): Float = toDp(sp)

    /** The sp size that [dp] dp shows at. */
    fun toSp(dp: Float): Float = unscale(dp)

    /** Same as [toSp]. */
    fun unscale(dp: Float): Float = toSp(dp)

    /** Same as [toSp]: the scaled (sp) size of a dp size. */
    fun toScaled(dp: Float): Float = toSp(dp)

    /** Same as [toDp]: the unscaled (dp) size of an sp size. */
    fun toUnscaled(sp: Float): Float = toDp(sp)
}
