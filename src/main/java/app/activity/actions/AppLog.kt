package app.activity.actions

/** The app's diagnostic log, app.log.FdLog. */
typealias AppLog = app.log.FdLog
