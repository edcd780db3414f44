package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Asks the parent to request a permission on the child's phone: [actionRunner] runs on the confirm
 * button. The dialog can be dismissed from outside once the permission has been granted.
 */
class PermissionDialogBuilder(private val activity: Activity) {
    var actionRunner: Function0<*>? = null
    private var dialog: AlertDialog? = null

    val isShowing: Boolean get() = dialog?.isShowing == true

    fun show(title: String?, message: String?, cancelText: String?, confirmText: String?) {
        if (activity.isFinishing || activity.isDestroyed) return
        val builder = AlertDialog.Builder(activity).setMessage(message)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!cancelText.isNullOrEmpty()) builder.setNegativeButton(cancelText, null)
        builder.setPositiveButton(confirmText ?: activity.getString(android.R.string.ok)) { _, _ -> actionRunner?.invoke() }
        dialog = builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
