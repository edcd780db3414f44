// Stand-in for the list-dialog library's selection callback (library not served).
package callbacks

/** Called with the index and text of the item the user picked. */
fun interface ListCallback {
    fun onSelect(selectedIndex: Int, selected: String?)
}
