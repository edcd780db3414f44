package app.binddevice

/** Outcome of a binding request: its [status] and the message to show. */
internal data class BindOperationResult(
    val status: BindStatus,
    val message: String
)
