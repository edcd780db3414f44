package app.logging.format

/** The app's diagnostic log, app.log.FdLog. */
typealias LogFormatter = app.log.FdLog
