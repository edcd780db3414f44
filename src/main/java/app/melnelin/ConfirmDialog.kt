/*
 * Holds a confirmation dialog's texts, its confirm callback and whether cancel shows, which
 * defaults to yes.
 */
package app.melnelin

data class ConfirmDialog(val title: String, val message: String, val confirmText: String, val onConfirm: Function0<Unit>, val showCancel: Boolean = true)
