package task

import android.app.Dialog

/**
 * A deferred dialog action chosen by [kind]; kind 6 closes [target] (a Dialog) if it is showing,
 * used when the dialog's activity goes away.
 */
class DialogTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                val dialog = target as? Dialog ?: return
                if (dialog.isShowing) {
                    try {
                        dialog.dismiss()
                    } catch (e: IllegalArgumentException) {
                        // The window is already detached.
                    }
                }
            }
            else -> Unit
        }
    }
}
