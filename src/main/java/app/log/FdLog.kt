package app.log

import android.util.Log
import app.activity.actions.BackgroundJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's diagnostic log: each entry goes to Logcat and, in the background, to the log file
 * (the WRITE_LOG job of BackgroundJob). Logging never throws into the caller.
 */
object FdLog {
    /** Scope the background log writes run in. */
    @JvmStatic
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun write(level: String, tag: String, msg: String) {
        when (level) {
            "ERROR" -> Log.e(tag, msg)
            "WARN" -> Log.w(tag, msg)
            "DEBUG" -> Log.d(tag, msg)
            else -> Log.i(tag, msg)
        }
        scope.launch {
            try {
                BackgroundJob(level, tag, msg, null, 8).invoke(this)
            } catch (e: Throwable) {
                Log.w("FdLog", "log write failed: $e")
            }
        }
    }

    @JvmStatic
    fun v(tag: String, msg: String, level: String) = write(level, tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = write("INFO", tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = write("ERROR", tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = write("INFO", tag, msg)

    @JvmStatic
    fun writeLog(level: String, tag: String, msg: String) = write(level, tag, msg)

    @JvmStatic
    fun writeToFile(level: String, tag: String, msg: String) = write(level, tag, msg)

    @JvmStatic
    fun record(level: String, tag: String, msg: String) = write(level, tag, msg)

    /** The scope to launch a log write in for [tag]/[msg]. */
    @JvmStatic
    fun of(tag: String, msg: String): CoroutineScope = scope

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun logScope(tag: String, tagName: String, msg: String, msgName: String): CoroutineScope = scope

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun log(tag: String, tagName: String, msg: String, msgName: String): CoroutineScope = scope
}
