package control

/**
 * Outcome of a request the caller started: success when the server accepted it, fail with the
 * result code and the server's (or a local) message otherwise. The app's interface is
 * app.control.ResultCallback; this name points at it so both kinds of caller take the same callbacks.
 */
typealias ResultCallback = app.control.ResultCallback
