// Stand-in for androidx.compose.foundation.layout.WindowInsetsHolder (R8-renamed; internal in the library): only its
// companion `v`, whose current(composer) gives the insets the callers pad by (h0.b_2.e), and the listener [u] that
// follows a view's insets with the number [t] of users that attached it.
package h0

class g1_2 private constructor() {
    /** The listener attached to the view for the first user. */
    @JvmField
    val u: InsetsListener = InsetsListener()

    /** How many users have the listener attached. */
    @JvmField
    var t: Int = 0

    /** WindowInsetsHolder.Companion. */
    companion object v {
        /** WindowInsetsHolder.current for [composer]. */
        @JvmStatic
        fun current(composer: Any): b_2 = b_2.e(composer)
    }
}
