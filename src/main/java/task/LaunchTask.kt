package task

import action.SuccessAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs [block] on [dispatcher] in [scope] and then calls [onSuccess] on the main thread. The
 * callback may be set right after construction: the block starts on the next dispatch.
 */
class LaunchTask(scope: CoroutineScope, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit) {
    var onSuccess: SuccessAction? = null
    var onError: ((Throwable) -> Unit)? = null

    val job: Job = scope.launch(Dispatchers.Main) {
        try {
            val result = withContext(dispatcher) { block() }
            onSuccess?.onSuccess(this@LaunchTask, result)
        } catch (e: Throwable) {
            onError?.invoke(e)
        }
    }

    companion object {
        /** Scope for tasks that outlive a single screen. */
        @JvmStatic
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
}
