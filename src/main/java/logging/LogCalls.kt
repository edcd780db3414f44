package logging

import app.log.FdLog

/** Error entry in the app log (Logcat and log file). */
fun logE(tag: String, msg: String) = FdLog.error(tag, msg)

/** Info entry in the app log. */
fun logI(tag: String, msg: String) = FdLog.info(tag, msg)

/** Info entry in the app log. */
fun logInfo(tag: String, msg: String) = FdLog.info(tag, msg)

/** Entry of [level] ("INFO", "ERROR", ...) in the app log. */
fun writeLog(level: String, tag: String, msg: String) = FdLog.write(level, tag, msg)
