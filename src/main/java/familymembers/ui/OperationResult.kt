/*
 * Outcome of a family-members operation: a success flag, a numeric code and a message.
 */
package familymembers.ui

data class FamilyMembersOperationResult(
    val success: Boolean,
    val code: Int,
    val message: String,
)
