/*
 * Packs X and Y velocity bits into one Long, X high and Y low, for a_2.a with scrollTarget.
 */
package app.guard

import androidx.compose.foundation.gestures.a_2

suspend fun ParamHolder.flingScroll(
    currentVelocityX: Float,
    currentVelocityY: Float,
) {
    a_2.a(scrollTarget, (currentVelocityY.toRawBits().toLong() and 0x00000000FFFFFFFFL) or (currentVelocityX.toRawBits().toLong() shl 32))
}
