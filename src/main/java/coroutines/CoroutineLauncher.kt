package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts the app's background tasks. The tasks are classes shaped as suspend lambdas taking the
 * scope (`suspend CoroutineScope.() -> Any?`), started in a given scope and context.
 */
object CoroutineLauncher {
    /**
     * [scope].launch([context]) { [block] }. [mask] tells which arguments were left out
     * (bit 1: the context, bit 2: the start mode, always the default here).
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job {
        val body = block as suspend CoroutineScope.() -> Any?
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        return scope.launch(ctx) { body() }
    }

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any): Job = launch(scope, context, block, 2)

    /** Same as [launch]; the name the log writers use. */
    @JvmStatic
    fun log(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job = launch(scope, context, block, mask)

    /** A new scope on the main thread whose children fail independently (MainScope()). */
    @JvmStatic
    fun newScope(): CoroutineScope = MainScope()

    @JvmStatic
    fun createScope(): CoroutineScope = newScope()

    @JvmStatic
    fun scope(): CoroutineScope = newScope()
}
