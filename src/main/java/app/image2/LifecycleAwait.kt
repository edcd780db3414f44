package app.image2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Returns once the lifecycle is at least STARTED, and suspends only while it is not.
 */
internal suspend fun Lifecycle.awaitState() {
    // Fast path! Avoid any suspensions if we can.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return
    }

    // Suspend until the observer resumes the continuation.
    var observer: LifecycleObserver? = null
    // Cancellation also reaches the finally block, so a cancelled wait leaves no observer
    // registered.
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            ContinuationResumer(continuation).let {
                observer = it
                // registry might call ContinuationResumer immediately
                addObserver(it)
            }
        }
    } finally {
        // In a finally block to ensure the observer is removed in all cases.
        observer?.let(::removeObserver)
    }
}
