package collector

import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/**
 * Hands each value to collector, but only from the coroutine that started collecting: an emission
 * from another Job breaks the flow's context rule and throws IllegalStateException. After
 * releaseIntercepted every emission throws.
 */
class SafeCollector(
    private val collector: FlowCollector<Any?>,
    private val collectContext: CoroutineContext
) : FlowCollector<Any?> {
    @Volatile
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector was released: emission after collection ended." }
        val context = currentCoroutineContext()
        context.ensureActive()
        if (context[Job] !== collectContext[Job]) {
            throw IllegalStateException(
                "Flow invariant is violated: emission from another coroutine is detected."
            )
        }
        collector.emit(value)
    }

    /** Ends collection; called once the producing block has returned or failed. */
    fun releaseIntercepted() {
        released = true
    }
}
