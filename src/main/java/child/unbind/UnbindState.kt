package child.unbind

/**
 * Next step after "unbind" is tapped on the child settings screen: wait until the guardian
 * relationships are known, ask a sub-guardian to confirm a direct unbind, or send the master
 * guardian to the uninstall guide.
 */
enum class UnbindState {
    WAIT_FOR_RELATIONSHIPS,
    DIRECT_UNBIND,
    OPEN_UNINSTALL_GUIDE,
}
