/*
 * One permission row: label resource, enabled flag, action and command string.
 */
package child.unbind

internal data class ChildPermissionItem(
    val labelRes: Int,
    val enabled: Boolean,
    val action: PermissionAction,
    val command: String
)
