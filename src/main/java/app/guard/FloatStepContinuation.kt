/*
 * Resumption frame: on resume it stores the result, marks label and re-enters a_2.a with itself.
 */
package app.guard

import kotlin.jvm.internal.Ref

class FloatStepContinuation(completion: kotlin.coroutines.Continuation<Any?>?) : mk.c_2(completion) {
    @JvmField var receiver: b2_2? = null
    @JvmField var accumulator: Ref.FloatRef? = null
    @JvmField var result: Any? = null
    @JvmField var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        // Sets the sign bit and keeps the low bits, so 2 becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return androidx.compose.foundation.gestures.a_2.a(null, 0L, this)
    }
}
