// Stand-in for androidx.compose.foundation.layout.WindowInsetsHolder (R8-renamed; internal in the library): only its
// companion `v`, whose current(composer) gives the insets the callers pad by (h0.b_2.e).
package h0

class g1_2 private constructor() {
    /** WindowInsetsHolder.Companion. */
    companion object v {
        /** WindowInsetsHolder.current for [composer]. */
        @JvmStatic
        fun current(composer: Any): b_2 = b_2.e(composer)
    }
}
