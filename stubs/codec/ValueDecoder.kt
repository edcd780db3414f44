// Stand-in for an R8-merged library helper (`codec.ValueDecoder`, not served): the popup library's confirm-popup builder.
package codec

import android.content.Context
import callbacks.Action
import dialogs.DialogHolder

object ValueDecoder {
    /**
     * Shows a confirm dialog: [cancelText] runs [onCancel], [confirmText] runs [onConfirm].
     * [mask] is the default-argument mask of the compiled call (the cancel button is always shown).
     */
    @JvmStatic
    fun createDialog(
        context: Context,
        title: CharSequence?,
        message: CharSequence?,
        cancelText: CharSequence?,
        confirmText: CharSequence?,
        onConfirm: Action?,
        onCancel: Action?,
        mask: Int
    ): DialogHolder = DialogHolder(context, title, message, cancelText, confirmText, onConfirm, onCancel)

    /**
     * The push SDK's DES payload decryption, merged into this class. The values it would open stay
     * encoded here: this stand-in decrypts nothing and always refuses.
     */
    @JvmStatic
    fun desDecrypt(data: String, key: String): String =
        throw UnsupportedOperationException("payload decryption not available")
}
