package log

/** A log line written in the background (level, tag, message), under the name some callers import. */
typealias LogTask = app.activity.actions.BackgroundJob
