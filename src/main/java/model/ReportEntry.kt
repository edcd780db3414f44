package model

import org.json.JSONObject

/**
 * One stored ANR report (a JSON file of the report folder): file name, time, cause and call stack.
 * Reports sort newest first.
 */
class ReportEntry(
    @JvmField var filename: String? = null,
    @JvmField var timestamp: Long? = null,
    @JvmField var cause: String? = null,
    @JvmField var callstack: String? = null,
) : Comparable<ReportEntry> {

    /** A report is sent only with a time and a call stack. */
    fun isValid(): Boolean = callstack != null && timestamp != null

    /** Newest first; a report without a time goes last. */
    override fun compareTo(other: ReportEntry): Int {
        val mine = timestamp ?: return if (other.timestamp == null) 0 else 1
        val theirs = other.timestamp ?: return -1
        return theirs.compareTo(mine)
    }

    /** The report as its JSON text ({"timestamp", "reason", "callstack"}). */
    override fun toString(): String {
        val json = JSONObject()
        timestamp?.let { json.put("timestamp", it) }
        cause?.let { json.put("reason", it) }
        callstack?.let { json.put("callstack", it) }
        return json.toString()
    }
}
