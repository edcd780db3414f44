package app.logging

import android.util.Log
import app.log.FdLog

/** Log lines that go to logcat and, through [FdLog], to the app's log file. */
object AppLog {
    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
        FdLog.info(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
        FdLog.write("WARN", tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
        FdLog.error(tag, msg)
    }
}
