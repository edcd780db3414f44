package app.callbacks

import app.guard.ZeroAnimatable

/**
 * A frame callback (frame time in nanoseconds) for [target]; [kind] selects what it does. Kind 8:
 * the last frame of [ZeroAnimatable.animateToZero], which applies the whole remaining offset
 * through [action] and leaves the offset at zero.
 */
class FrameLambda(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val action: Any?) : (Long) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(frameTimeNanos: Long) {
        when (kind) {
            8 -> {
                val state = target as ZeroAnimatable
                val delta = state.offset
                state.offset = 0f
                (action as (Float) -> Unit)(delta)
            }
            else -> throw IllegalArgumentException("FrameLambda kind $kind")
        }
    }
}
