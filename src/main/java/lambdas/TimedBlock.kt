package lambdas

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A block run under a time limit (withTimeout). Kind 13 runs the captured suspend block. */
class TimedBlock(
    private val captured: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        13 -> (captured as suspend () -> Any?).invoke()
        else -> throw IllegalStateException("no timed block of kind $kind")
    }
}
