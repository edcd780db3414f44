/*
 * Outcome of a temporary-access change: a success flag plus a message.
 */
package app.activity.actions

data class TemporaryAccessOperationResult(
    val success: Boolean,
    val message: String,
)
