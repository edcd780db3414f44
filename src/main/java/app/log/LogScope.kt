package app.log

import kotlinx.coroutines.CoroutineScope
import logging.LogFormatter

/** The scope error logs are written from (LogFormatter's log scope), checked like its callers do. */
object LogScope {
    /** The log scope for a line with [tag] and [message]; both must be non-null. */
    @JvmStatic
    fun of(tag: Any?, message: Any?): CoroutineScope = LogFormatter.logScope(tag, "tag", message, "msg")
}
