package com.briteto.parent.location

import app.log.FdLog

/** Page log of the geofence screens: each line goes to Logcat and the app's log file (FdLog). */
object AppLogger {
    @JvmStatic
    fun i(tag: String, msg: String) = FdLog.info(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = FdLog.error(tag, msg)
}
