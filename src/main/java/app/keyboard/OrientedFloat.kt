package app.keyboard

import androidx.compose.foundation.gestures.Orientation

/** A float value along one axis (e.g. a scroll offset restored as [value, isVertical]). */
data class OrientedFloat(
    val orientation: Orientation,
    val value: Float
)
