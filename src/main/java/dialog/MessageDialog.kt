package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Message dialog with an optional title and cancel button; [onConfirm] runs on the confirm button. */
class MessageDialog(private val activity: Activity) {
    var onConfirm: (() -> Unit)? = null
    private var dialog: AlertDialog? = null

    fun show(message: String?, title: String?, cancelText: String?, confirmText: String?) {
        if (activity.isFinishing) return
        val builder = AlertDialog.Builder(activity).setMessage(message)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!cancelText.isNullOrEmpty()) builder.setNegativeButton(cancelText, null)
        builder.setPositiveButton(confirmText ?: activity.getString(android.R.string.ok)) { _, _ -> onConfirm?.invoke() }
        dialog = builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
