package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Builds an alert dialog from its [params]. */
class DialogBuilder(context: Context) {
    /** The dialog's content, filled in by the caller (a [DialogParams]). */
    @JvmField
    val params: Any = DialogParams(context)

    fun create(): AlertDialog {
        val p = params as DialogParams
        val builder = AlertDialog.Builder(p.context)
            .setTitle(p.title)
            .setMessage(p.message)
        if (p.positiveText != null) builder.setPositiveButton(p.positiveText, p.positiveListener)
        if (p.negativeText != null) builder.setNegativeButton(p.negativeText, p.negativeListener)
        return builder.create()
    }
}
