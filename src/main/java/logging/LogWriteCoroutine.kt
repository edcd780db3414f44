package logging

/**
 * Writes one log line (level, tag, message) when run as a coroutine body, e.g.
 * `scope.launch(Dispatchers.IO, block = LogWriteCoroutine("DEBUG", tag, msg, null, 8))`: the log line [LogRecord].
 */
typealias LogWriteCoroutine = LogRecord

/** The same log-line coroutine under the name some screens import. */
typealias LogWriteTask = LogRecord
