package app.log

/** The app's diagnostic log under the name the billing and bridge code use. */
typealias LogRecorder = FdLog
