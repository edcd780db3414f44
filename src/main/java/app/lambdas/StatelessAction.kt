package app.lambdas

/** A button action that needs no state: cancelling a dialog does nothing more ([kind] names the dialog). */
class StatelessAction(@Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
