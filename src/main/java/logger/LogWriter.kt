package logger

/** The app's diagnostic log, app.log.FdLog. */
typealias LogWriter = app.log.FdLog
