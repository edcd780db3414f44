package app.data

/** The view binding of a dialog (common.DialogBindingDelegate): inflated on first read, its root the dialog's content. */
typealias ViewBindingDelegate<T> = common.DialogBindingDelegate<T>
