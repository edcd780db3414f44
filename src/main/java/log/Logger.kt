package log

import android.util.Log
import app.log.FdLog

/** Search and map logging: [error] goes to Logcat, [save] keeps the line in the app's log file. */
object Logger {
    @JvmStatic
    fun error(tag: String, msg: String?) {
        Log.e(tag, msg ?: "null")
    }

    @JvmStatic
    fun save(level: String, tag: String, msg: String) {
        FdLog.write(level, tag, msg)
    }
}
