/*
 * Wraps a two-argument suspending block as a restricted continuation driven by label. State 0
 * calls the block with the receiver and itself as continuation. State 1 returns the resumed
 * result. Any later resume throws.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")
package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.jvm.functions.Function2

// The first resume runs the block with the receiver; the second passes the result through.
class b_2(
    completion: Continuation<*>?,
    @JvmField val receiver: Continuation<*>?,
    @JvmField val block: Function2<*, *, *>?
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {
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
        label = 1
        // A failed starting result is rethrown here, so the block never starts.
        result.getOrThrow()
        return (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
    }
}
