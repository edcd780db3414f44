package grant

/** Builds permission lists for [PermissionChecker]. */
object PermissionLists {
    @JvmStatic
    fun asList(permissions: Array<String>): List<String> = permissions.toList()
}
