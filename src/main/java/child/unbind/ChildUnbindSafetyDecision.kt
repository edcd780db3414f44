/*
 * Result of an unbind safety check: whether it is allowed, and why.
 */
package child.unbind

internal data class ChildUnbindSafetyDecision(
    val allowed: Boolean,
    val reason: UnbindReason
)
