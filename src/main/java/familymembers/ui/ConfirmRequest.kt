package familymembers.ui

/**
 * GuardianAction puts this into pendingDialog; action is the follow-up GuardianAction of kind 3 or
 * 2.
 */
data class ConfirmRequest(
    val title: String,
    val message: String,
    val confirmText: String,
    val action: () -> Unit,
) {
    /** A request confirmed with the standard confirm text; [onConfirm] runs on confirm. */
    constructor(title: String, message: String, onConfirm: () -> Unit) : this(title, message, "", onConfirm)

    val onConfirm: () -> Unit get() = action
}
