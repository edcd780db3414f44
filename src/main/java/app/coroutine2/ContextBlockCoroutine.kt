/*
 * Builds the same label state machine as b_2, but on ContinuationImpl, which carries the given
 * context rather than the completion's.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")
package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2

// Same as b_2, but runs with an explicit context.
class c_2(
    completion: Continuation<*>?,
    context: CoroutineContext?,
    @JvmField val block: Function2<*, *, *>?,
    @JvmField val receiver: Continuation<*>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion as Continuation<Any?>, context) {
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            return result.getOrThrow()
        }
        // Label becomes 1 before the call, so if the block suspends, resuming this continuation
        // returns the result instead of rerunning the block.
        label = 1
        result.getOrThrow()
        return (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
    }
}
