package app.state

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.CoroutineContext

/** The frame clock of a coroutine context. */
object FrameClocks {
    @JvmStatic
    fun clockOf(context: CoroutineContext): FrameClockHandle = FrameClockHandle(
        checkNotNull(context[MonotonicFrameClock]) { "A MonotonicFrameClock is not available in this CoroutineContext." }
    )
}

/** Waits for frames of [clock]. */
class FrameClockHandle(@JvmField val clock: MonotonicFrameClock) {
    /** Runs [onFrame] with the time of the next frame in nanoseconds and returns its result. */
    suspend fun <R> awaitFrame(onFrame: (Long) -> R): R = clock.withFrameNanos(onFrame)
}
