package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import android.support.v4.media.session.f_2

/** Tip dialogs with up to two buttons. */
object DialogUtils {
    /**
     * Shows [title]/[message] with a [confirmText] button running [onConfirm] and, when
     * [cancelText] is set, a cancel button running [onCancel].
     */
    @JvmStatic
    fun showTipDialog(
        context: Context,
        title: String?,
        message: String?,
        confirmText: String?,
        cancelText: String?,
        onCancel: (() -> Any?)?,
        onConfirm: (() -> Any?)?,
    ): AlertDialog = f_2.v(context, title, message, confirmText, cancelText, onConfirm, onCancel)
}
