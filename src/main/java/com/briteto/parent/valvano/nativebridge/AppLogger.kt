package com.briteto.parent.valvano.nativebridge

import app.log.FdLog

/** Log lines of the native bridges: Logcat and the app log file. */
internal object AppLogger {
    fun e(tag: String, msg: String) = FdLog.error(tag, msg)

    fun i(tag: String, msg: String) = FdLog.info(tag, msg)
}
