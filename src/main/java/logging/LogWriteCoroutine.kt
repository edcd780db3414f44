package logging

import kotlinx.coroutines.CoroutineScope

/**
 * Writes one log line (level, tag, message) when run as a coroutine body, e.g.
 * `scope.launch(Dispatchers.IO, block = LogWriteCoroutine("DEBUG", tag, msg, null, 8))`.
 * The continuation and mask arguments of the call shape are not used.
 */
class LogWriteCoroutine(
    private val level: String,
    private val tag: String,
    private val message: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
    @Suppress("UNUSED_PARAMETER") mask: Int = 0,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LogFormatter.write(level, tag, message)
    }
}

/** The same log-line coroutine under the name some screens import. */
typealias LogWriteTask = LogWriteCoroutine
