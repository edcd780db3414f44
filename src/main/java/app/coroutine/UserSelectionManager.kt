package app.coroutine

/**
 * Holds the current selection of a selectable text area and reports every change to [onSelectionChange].
 * select(null) clears it.
 */
class UserSelectionManager(private val onSelectionChange: (Any?) -> Unit) {
    var selection: Any? = null
        private set

    fun select(selection: Any?) {
        this.selection = selection
        onSelectionChange(selection)
    }
}
