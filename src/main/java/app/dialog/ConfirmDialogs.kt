package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Confirm dialog with a [confirmText] button running [onConfirm] and a [cancelText] button running
 * [onCancel]. [flags] is the mask of arguments the caller left at their defaults (none are used).
 */
@Suppress("UNUSED_PARAMETER")
fun showConfirmDialog(
    context: Context,
    title: String?,
    message: String?,
    confirmText: String?,
    cancelText: String?,
    onCancel: (() -> Any?)?,
    onConfirm: (() -> Any?)?,
    flags: Int = 0,
): AlertDialog = DialogUtils.showTipDialog(context, title, message, confirmText, cancelText, onCancel, onConfirm)
