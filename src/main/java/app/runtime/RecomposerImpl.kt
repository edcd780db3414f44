package app.runtime

import app.async.AwaiterContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/** Compose's recomposer states (ShuttingDown and below: no more frames). */
typealias RecomposerState = androidx.compose.runtime.Recomposer.State

/**
 * Keeps the coroutine that waits for the next frame. ActionDispatcher kind 27 takes it under
 * [lock] and resumes it, or fails when the recomposer is shutting down.
 */
class RecomposerImpl {
    val lock = Any()
    val state = MutableStateFlow(RecomposerState.Inactive)
    var closeCause: Throwable? = null
    private var awaiter: AwaiterContinuation<Unit>? = null

    /** Suspends until the next frame is sent (a later call replaces an earlier waiter). */
    suspend fun awaitFrame() = suspendCancellableCoroutine<Unit> { continuation ->
        synchronized(lock) { awaiter = continuation }
    }

    /** The waiting coroutine, removed; null when none waits. Call under [lock]. */
    fun takeAwaiter(): AwaiterContinuation<Unit>? {
        val taken = awaiter
        awaiter = null
        return taken
    }
}
