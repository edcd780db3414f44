package errorreport

import org.json.JSONObject

/**
 * One stored error report (a JSON file of the report folder): its file name, when it happened and
 * the error message. Reports sort newest first.
 */
class ReportRecord : Comparable<ReportRecord> {
    var filename: String? = null
    var timestamp: Long? = null
    var errorMessage: String? = null

    /** A report is sent only with both a time and a message. */
    fun isValid(): Boolean = errorMessage != null && timestamp != null

    /** Newest first; a report without a time goes last. */
    override fun compareTo(other: ReportRecord): Int {
        val mine = timestamp ?: return if (other.timestamp == null) 0 else 1
        val theirs = other.timestamp ?: return -1
        return theirs.compareTo(mine)
    }

    /** The report as its JSON text ({"timestamp", "error_message"}). */
    override fun toString(): String {
        val json = JSONObject()
        timestamp?.let { json.put("timestamp", it) }
        errorMessage?.let { json.put("error_message", it) }
        return json.toString()
    }
}
