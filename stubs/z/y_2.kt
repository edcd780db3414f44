// Stand-in for androidx.compose.animation.core.FloatAnimationSpec (served) under its shrunk name; each call
// goes to the real spec: e = getDurationNanos, c = getValueFromNanos, d = getVelocityFromNanos,
// b = getEndVelocity.
package z

import androidx.compose.animation.core.FloatAnimationSpec

class y_2(val spec: FloatAnimationSpec) {
    fun e(initialValue: Float, targetValue: Float, initialVelocity: Float): Long =
        spec.getDurationNanos(initialValue, targetValue, initialVelocity)

    fun c(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float =
        spec.getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    fun d(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float =
        spec.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    fun b(initialValue: Float, targetValue: Float, initialVelocity: Float): Float =
        spec.getEndVelocity(initialValue, targetValue, initialVelocity)
}
