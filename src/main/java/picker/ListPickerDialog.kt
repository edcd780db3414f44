package picker

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Single-choice list dialog; the picked position goes to [onPicked]. */
object ListPickerDialog {
    @JvmStatic
    fun show(activity: Activity, title: String, items: List<String>, onPicked: (Int) -> Unit) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(items.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                onPicked(which)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
