package childunbind

/** The unbind screen's dialog is the confirm dialog (title, message, confirm text, action). */
typealias UnbindDialogState = app.melnelin.ConfirmDialog
