package events

import log.LogWriter

/**
 * Record of the commands the web pages send to a child's device: which bridge method sent it, the
 * outcome message and the values that were sent. The latest records are kept for reading back.
 */
object CommandLog {
    private const val MAX = 100
    private val records = ArrayDeque<String>()

    @JvmStatic
    fun record(method: String?, message: String?, values: String?) {
        val line = "$method: $message, values = $values"
        synchronized(records) {
            records.addLast(line)
            while (records.size > MAX) records.removeFirst()
        }
        LogWriter.write("INFO", "CommandLog", line)
    }

    /** The kept records, oldest first. */
    @JvmStatic
    fun records(): List<String> = synchronized(records) { records.toList() }
}
