package permissions

/** A permission the parent asks the child's phone to grant for a live record. */
enum class PermissionType {
    CAMERA,
    MICROPHONE,
}
