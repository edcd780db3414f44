package app.permission

/** Result of a permission request: the permissions asked and whether they were all granted. */
interface PermissionCallback {
    fun onPermissionsGranted(perms: ArrayList<String>, broadcast: Boolean)

    fun onPermissionsResult(perms: ArrayList<String>, broadcast: Boolean)
}
