package crash

import android.util.Log

/**
 * Uncaught-exception handler: logs the crash, then hands it to the handler that was installed
 * before it (the platform's, which ends the process).
 */
object CrashHandler : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        Log.e("CrashHandler", "uncaught exception in ${t.name}", e)
        previous?.takeIf { it !== this }?.uncaughtException(t, e)
    }
}
