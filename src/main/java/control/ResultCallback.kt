package control

/**
 * Outcome of a request the caller started: [success] when the server accepted it, [fail] with the
 * result code and the server's (or a local) message otherwise.
 */
interface ResultCallback {
    fun success()

    fun fail(iotResult: Int, errMessage: String)
}
