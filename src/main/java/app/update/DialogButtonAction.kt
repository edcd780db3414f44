package app.update

import app.dialog.TipDialog

/** A dialog button's action; [kind] 0 (and any other) closes [dialog]. */
class DialogButtonAction(private val dialog: TipDialog, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
