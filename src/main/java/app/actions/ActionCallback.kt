package app.actions

/** Receives the answer (or the error) of an action request and hands it to [handler]. */
class ActionCallback(private val handler: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) = handler(value)
}
