// Stand-in for an R8-renamed Compose state that a dismiss handler closes (internal in the library): only the
// non-suspending close the handler calls.
package t0

interface g_2 {
    /** Closes it (the sheet or drawer is hidden). */
    fun close()
}
