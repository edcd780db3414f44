package logging

/** The app's diagnostic log, app.log.FdLog. */
typealias LogScopes = app.log.FdLog
