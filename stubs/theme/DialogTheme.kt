// Stand-in for the list-dialog library's shared theme (library not served): the accent colour of the selected item.
package theme

object DialogTheme {
    /** Accent colour (ARGB) of the selected item, 0 for the default. */
    @JvmStatic
    var color: Int = 0
}
