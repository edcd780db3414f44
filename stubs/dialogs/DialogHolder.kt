// Stand-in for the popup library's confirm popup (library not served): a plain framework AlertDialog whose
// state follows the library's popup status (0 showing, 1 shown, 2 dismissing, 3 dismissed).
package dialogs

import android.app.Activity
import android.content.Context
import android.app.AlertDialog
import callbacks.Action

/**
 * A confirm dialog shown as soon as it is made. [state] follows it: [SHOWING], [SHOWN],
 * [DISMISSING], [DISMISSED]; a holder that could not be shown (no window) starts dismissed.
 */
class DialogHolder(
    context: Context,
    title: CharSequence?,
    message: CharSequence?,
    cancelText: CharSequence?,
    confirmText: CharSequence?,
    onConfirm: Action?,
    onCancel: Action?,
    hideCancel: Boolean = false
) {
    var state: Int = SHOWING
        private set

    private var dialog: AlertDialog? = null

    init {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            state = DISMISSED
        } else {
            val builder = AlertDialog.Builder(context).setMessage(message)
            if (!title.isNullOrEmpty()) builder.setTitle(title)
            if (!hideCancel) builder.setNegativeButton(cancelText) { _, _ -> onCancel?.run() }
            builder.setPositiveButton(confirmText) { _, _ -> onConfirm?.run() }
            val shown = builder.create()
            shown.setOnShowListener { if (state == SHOWING) state = SHOWN }
            shown.setOnDismissListener { state = DISMISSED }
            dialog = shown
            shown.show()
        }
    }

    fun dismiss() {
        val shown = dialog ?: return
        if (state == DISMISSED || state == DISMISSING) return
        state = DISMISSING
        shown.dismiss()
        dialog = null
    }

    companion object {
        const val SHOWING = 0
        const val SHOWN = 1
        const val DISMISSING = 2
        const val DISMISSED = 3
    }
}
