package childunbind

/**
 * Whether the child's phone has released this parent's control. The order is used by position (tag
 * colour and text): released, not released, pending.
 */
enum class UnbindReleaseStatus {
    RELEASED,
    NOT_RELEASED,
    PENDING,
}
