// Stand-in for kotlinx-coroutines (served) under its shrunk name `el.j0_2` (the builders:
// launch, withContext, CoroutineScope(...), MainScope()). Each member calls the real API.
package el

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object j0_2 {
    /**
     * `launch$default`: [scope].launch([context]) running [block], a suspend lambda taking the
     * scope (a `suspend CoroutineScope.() -> Any?` or a class of that shape). [mask] holds the
     * defaulted parameters (1: context, 2: start) and only says whether [context] is given.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun y(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job {
        val body = block as suspend CoroutineScope.() -> Any?
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        return scope.launch(ctx) { body() }
    }

    /** MainScope() */
    @JvmStatic
    fun c(): CoroutineScope = MainScope()

    /** CoroutineScope(context) */
    @JvmStatic
    fun b(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * withContext([context], [block]) called with an explicit continuation, as compiled code does:
     * returns the result, or COROUTINE_SUSPENDED and resumes [continuation] later.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun E(context: CoroutineContext, block: Any, continuation: Continuation<*>): Any? {
        val body = block as suspend CoroutineScope.() -> Any?
        val call: suspend () -> Any? = { withContext(context) { body() } }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
