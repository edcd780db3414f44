package callback

/**
 * A dialog button action chosen by [kind]. Kind 10 is the button that only closes the dialog (the
 * dialog closes itself), so it does nothing more.
 */
class DialogCallback(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            10 -> Unit
            else -> Unit
        }
    }
}
