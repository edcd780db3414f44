package app.activity.actions

/** The app's diagnostic log, app.log.FdLog. */
typealias LogRecorder = app.log.FdLog
