// Stand-in for the popup library's confirm/cancel listener (library not served).
package callbacks

/** A parameterless callback, e.g. a dialog button's action. */
fun interface Action {
    fun run()
}
