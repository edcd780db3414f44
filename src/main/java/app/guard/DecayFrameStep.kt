package app.guard

import androidx.compose.animation.core.AnimationConstants
import kotlin.math.roundToLong

/**
 * One frame of [ZeroAnimatable.animateToZero]: moves [state]'s offset along its animation towards
 * zero by the time since the last frame (divided by [durationScale]; with a zero scale the whole
 * animation runs at once) and passes the change to [applyValue].
 */
class DecayFrameStep(
    @JvmField val state: ZeroAnimatable,
    @JvmField val durationScale: Float,
    @JvmField val applyValue: (Float) -> Unit,
) : (Long) -> Unit {
    override fun invoke(frameTime: Long) {
        if (state.lastFrameTime == AnimationConstants.UnspecifiedTime) {
            state.lastFrameTime = frameTime
        }
        val spec = state.animatedValue
        val current = app.motion.FloatVector(state.offset)
        val target = ZeroAnimatable.ZeroValue
        val playTime = if (durationScale == 0f) {
            spec.getDurationNanos(current, target, state.ZeroVector)
        } else {
            ((frameTime - state.lastFrameTime) / durationScale).roundToLong()
        }
        val newValue = spec.getValueFromNanos(playTime, current, target, state.ZeroVector).value
        state.ZeroVector = spec.getVelocityFromNanos(playTime, current, target, state.ZeroVector)
        state.lastFrameTime = frameTime
        val delta = state.offset - newValue
        state.offset = newValue
        applyValue(delta)
    }
}
