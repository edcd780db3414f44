package app.callback

/** The cancel button of a tip dialog: the dialog closes and nothing else happens. */
class DialogCancelAction(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {}
}
