package logging

/** The app's diagnostic log, app.log.FdLog. */
typealias LogUtil = app.log.FdLog
