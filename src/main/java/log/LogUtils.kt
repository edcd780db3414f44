package log

import android.util.Log
import app.log.FdLog

/** Logcat logging; info and error lines also go to the app's log file (FdLog). */
object LogUtils {
    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    @JvmStatic
    fun debug(tag: String, msg: String?) = d(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String?) {
        Log.i(tag, msg ?: "null")
        FdLog.info(tag, msg ?: "null")
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "null")
        FdLog.error(tag, msg ?: "null")
    }

    @JvmStatic
    fun error(tag: String, msg: String?) = e(tag, msg)
}
