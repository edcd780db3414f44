// Stand-in for the Kotlin stdlib (served) under its shrunk name `bl.t_2` (kotlin.text.StringsKt):
// only the called member, calling the real API.
package bl

object t_2 {
    /** The first [count] character positions of [text]: 0 until count (kept inside the text). */
    @JvmStatic
    fun Y0(count: Int, text: CharSequence): IntRange = 0 until count.coerceIn(0, text.length)
}
