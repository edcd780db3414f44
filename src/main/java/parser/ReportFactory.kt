package parser

import app.push.util2.PushUtils
import model.ReportEntry
import java.io.File

/** Reads the stored ANR reports of the report folder. */
object ReportFactory {
    /**
     * The report stored in [file] (a JSON file of the report folder: "timestamp", "reason",
     * "callstack"); an unreadable file gives a report without time or stack, which is not valid.
     */
    @JvmStatic
    fun fromFile(file: File): ReportEntry {
        val entry = ReportEntry(filename = file.name)
        val json = PushUtils.readJsonFile(file.name) ?: return entry
        if (json.has("timestamp")) entry.timestamp = json.optLong("timestamp")
        entry.cause = json.optString("reason", null)
        entry.callstack = json.optString("callstack", null)
        return entry
    }
}
