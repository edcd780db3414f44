package logging

import app.log.FdLog

/** Writes one log line at the given level (default ERROR) to the app log. */
fun loge(tag: String, msg: String, level: String = "ERROR") = FdLog.write(level, tag, msg)
