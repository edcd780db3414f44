package app.anim

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.State

/** A float animation state (value, velocity, frame times, running flag) over Compose's AnimationState. */
class AnimState(
    converter: TwoWayConverter<Float, AnimationVector1D>,
    initialValue: Float,
    initialVelocity: AnimationVector1D? = null,
    lastFrameTimeNanos: Long = Long.MIN_VALUE,
    finishedTimeNanos: Long = Long.MIN_VALUE,
    isRunning: Boolean = false,
) {
    @JvmField
    val state: AnimationState<Float, AnimationVector1D> = AnimationState(
        converter, initialValue, initialVelocity ?: converter.convertToVector(0f),
        lastFrameTimeNanos, finishedTimeNanos, isRunning,
    )

    /** The observable current value. */
    val valueState: State<Float> get() = state

    val isRunning: Boolean get() = state.isRunning
}

/** A copy at [value] keeping the velocity, frame times and running flag. */
fun AnimState.copyState(value: Float): AnimState = AnimState(
    state.typeConverter, value, state.typeConverter.convertToVector(state.velocity), state.lastFrameTimeNanos, state.finishedTimeNanos, state.isRunning,
)

val Float.Companion.floatConverter: FloatConverter get() = FloatConverter

/** Float <-> one-dimensional vector conversion. */
object FloatConverter : TwoWayConverter<Float, AnimationVector1D> by Float.VectorConverter {
    val toVector: (Float) -> AnimationVector1D get() = convertToVector
}
