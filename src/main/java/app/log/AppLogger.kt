package app.log

import kotlinx.coroutines.CoroutineScope

/**
 * Page-level log entries (screen shown, refreshed ...) written through [FdLog]; a throwable, when
 * given, is appended with its stack trace.
 */
object AppLogger {
    @JvmStatic
    val scope: CoroutineScope
        get() = FdLog.scope

    @JvmStatic
    fun write(level: String, tag: String, msg: String, throwable: Throwable?) {
        val text = if (throwable == null) msg else msg + "\n" + throwable.stackTraceToString()
        FdLog.write(level, tag, text)
    }
}
