package permission

/** Result of a permission request (XXPermissions' callback). */
typealias PermissionCallback = com.hjq.permissions.OnPermissionCallback
