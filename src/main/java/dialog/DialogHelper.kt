package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Plain confirm dialogs. */
object DialogHelper {
    /**
     * Shows a confirm dialog. A null [cancelText] shows no cancel button; [onConfirm] and
     * [onCancel] run after the dialog is closed by the matching button.
     */
    @JvmStatic
    fun showConfirm(
        context: Context,
        title: String?,
        message: String?,
        confirmText: String?,
        cancelText: String?,
        onCancel: (() -> Unit)?,
        onConfirm: (() -> Unit)?,
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!message.isNullOrEmpty()) builder.setMessage(message)
        builder.setPositiveButton(confirmText ?: context.getString(android.R.string.ok)) { _, _ -> onConfirm?.invoke() }
        if (cancelText != null) builder.setNegativeButton(cancelText) { _, _ -> onCancel?.invoke() }
        return builder.show()
    }
}
