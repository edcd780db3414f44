package app.login

/** The app's diagnostic log, app.log.FdLog. */
typealias LogFormatter = app.log.FdLog
