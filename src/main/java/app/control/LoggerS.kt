package app.control

/** The app's diagnostic log, app.log.FdLog. */
typealias LoggerS = app.log.FdLog
