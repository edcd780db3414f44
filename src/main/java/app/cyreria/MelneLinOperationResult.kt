/*
 * Carries an operation's outcome as a success flag plus a message, which may be empty.
 */
package app.cyreria

data class MelneLinOperationResult(
    val success: Boolean,
    val message: String,
)
