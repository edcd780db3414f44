package app.logging

/** The app's log text helper, under the name some callers import. */
typealias LogFormatter = logging.LogFormatter
