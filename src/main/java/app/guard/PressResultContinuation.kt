/*
 * Resumption frame holding an ObjectRef: on resume it stores the result, sets label's sign bit
 * while keeping its low bits, and re-enters o2_2.g with itself.
 */
package app.guard

import kotlin.jvm.internal.Ref

class PressResultContinuation(completion: kotlin.coroutines.Continuation<Any?>?) : mk.c_2(completion) {
    @JvmField var valueRef: Ref.ObjectRef<*>? = null
    @JvmField var result: Any? = null
    @JvmField var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        label = label or Int.MIN_VALUE
        return o2_2.g(null, null, this)
    }
}
