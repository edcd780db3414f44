package app.bootstrap

import app.log.FdLog

/** Writes request outcomes to the app's log file (FdLog). */
object Logger {
    @JvmStatic
    fun LogRequestSubmit(msg: String, type: String = "INFO", logName: String = "Logger") {
        FdLog.write(type, logName, msg)
    }
}
