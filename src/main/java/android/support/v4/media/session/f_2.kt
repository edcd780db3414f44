package android.support.v4.media.session

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Small app helpers that the callers reach under this merged name. */
object f_2 {
    /**
     * Shows a two-button dialog: [confirmText] runs [onConfirm], [cancelText] runs [onCancel]
     * (an empty text hides that button). The dialog cannot be dismissed by tapping outside.
     */
    @JvmStatic
    fun v(
        context: Context,
        title: String?,
        message: String?,
        confirmText: String?,
        cancelText: String?,
        onConfirm: (() -> Any?)?,
        onCancel: (() -> Any?)?,
    ): AlertDialog {
        val builder = AlertDialog.Builder(context).setCancelable(false)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!message.isNullOrEmpty()) builder.setMessage(message)
        if (!confirmText.isNullOrEmpty()) builder.setPositiveButton(confirmText) { _, _ -> onConfirm?.invoke() }
        if (!cancelText.isNullOrEmpty()) builder.setNegativeButton(cancelText) { _, _ -> onCancel?.invoke() }
        return builder.show()
    }

    /** [value], or "" when it is null. */
    @JvmStatic
    fun z(value: String?): String = value ?: ""

    /** The colour the theme of [context] gives to the attribute [attr], 0 when unset. */
    @JvmStatic
    fun s(context: Context, attr: Int): Int = resources.ResourceUtils.getAttrColor(context, attr)
}
