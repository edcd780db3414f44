package app.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * A tip with a cancel and a confirm button: [cancelAction] runs on the first, [confirmAction] on
 * the second. The dialog closes after either button.
 */
class TipDialog(private val activity: Activity) {
    var confirmAction: (() -> Any?)? = null
    var cancelAction: (() -> Any?)? = null
    private var dialog: AlertDialog? = null

    val isShowing: Boolean get() = dialog?.isShowing == true

    fun show(title: String?, message: String?, cancelText: String?, confirmText: String?) {
        if (activity.isFinishing || activity.isDestroyed) return
        val builder = AlertDialog.Builder(activity).setMessage(message)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        builder.setNegativeButton(cancelText ?: activity.getString(android.R.string.cancel)) { _, _ -> cancelAction?.invoke() }
        builder.setPositiveButton(confirmText ?: activity.getString(android.R.string.ok)) { _, _ -> confirmAction?.invoke() }
        dialog = builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
