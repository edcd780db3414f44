package logging

/** The app's diagnostic log, app.log.FdLog. */
typealias FileLogger = app.log.FdLog
