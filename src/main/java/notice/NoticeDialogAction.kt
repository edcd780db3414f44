package notice

import dialog.MessageDialog

/** Confirm action of a notice dialog. Kind 2: the notice was read; the dialog closes. */
class NoticeDialogAction(private val dialog: MessageDialog, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> dialog.dismiss()
        }
    }
}
