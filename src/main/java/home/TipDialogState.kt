package home

/** Content of the home tab's confirmation dialog; [onConfirm] runs after the dialog is closed. */
data class TipDialogState(
    val title: String,
    val message: String,
    val confirmText: String,
    val onConfirm: () -> Unit,
)
