package app.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Offers to buy an add-on package: [onConfirm] on the buy button, [onCancel] on cancel. */
class PurchaseDialog(private val activity: Activity) {
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    private var dialog: AlertDialog? = null

    val isShowing: Boolean get() = dialog?.isShowing == true

    fun showDialog(title: String?, message: String?, cancelText: String?, confirmText: String?) {
        if (activity.isFinishing || activity.isDestroyed) return
        val builder = AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        builder.setNegativeButton(cancelText ?: activity.getString(android.R.string.cancel)) { _, _ -> onCancel?.invoke() }
        builder.setPositiveButton(confirmText ?: activity.getString(android.R.string.ok)) { _, _ -> onConfirm?.invoke() }
        dialog = builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
