// Stand-in for androidx.compose.animation.core.VectorizedFiniteAnimationSpec (served) under its shrunk name,
// over the p_2 vectors: b = getDurationNanos, c = getValueFromNanos, f = getVelocityFromNanos,
// h = getEndVelocity.
package z

interface n1_2 {
    fun b(initialValue: p_2, targetValue: p_2, initialVelocity: p_2): Long

    fun c(playTimeNanos: Long, initialValue: p_2, targetValue: p_2, initialVelocity: p_2): p_2

    fun f(playTimeNanos: Long, initialValue: p_2, targetValue: p_2, initialVelocity: p_2): p_2

    fun h(initialValue: p_2, targetValue: p_2, initialVelocity: p_2): p_2
}
