package log

import android.util.Log

/** Writes one log line at [level] ("DEBUG", "INFO", "WARN", "ERROR") under [tag]. */
object LogWriter {
    @JvmStatic
    fun write(level: String, tag: String, msg: String) {
        when (level) {
            "ERROR" -> Log.e(tag, msg)
            "WARN" -> Log.w(tag, msg)
            "INFO" -> Log.i(tag, msg)
            else -> Log.d(tag, msg)
        }
    }
}
