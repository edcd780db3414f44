package child.unbind

/**
 * How the child device turns a permission on when the parent asks for it (the PermissionCheckOn
 * command): with the system's runtime request, or by opening the matching settings page.
 */
enum class PermissionAction {
    REQUEST,
    OPEN_SETTINGS,
}
