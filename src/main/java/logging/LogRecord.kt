package logging

import kotlinx.coroutines.CoroutineScope

/**
 * One log line (level, tag, message) for the app's log: written by [run], or when launched as a
 * coroutine body (`LogRecord(level, tag, msg, null, 8)`; the continuation and mask are not used).
 */
class LogRecord(
    private val level: String,
    private val tag: String,
    private val message: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
    @Suppress("UNUSED_PARAMETER") mask: Int = 0,
) : suspend (CoroutineScope) -> Unit {

    suspend fun run() = LogFormatter.write(level, tag, message)

    override suspend fun invoke(scope: CoroutineScope) = run()

    companion object {
        @JvmStatic
        suspend fun write(level: String, tag: String, message: String) = LogFormatter.write(level, tag, message)
    }
}
