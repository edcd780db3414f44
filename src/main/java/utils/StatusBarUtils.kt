package utils

/** The app's diagnostic log, app.log.FdLog. */
typealias StatusBarUtils = app.log.FdLog
