// Stand-in for the Kotlin stdlib (served) under its shrunk name `bl.s_2` (kotlin.text.StringsKt):
// only the called members, each calling the real kotlin.text function.
package bl

object s_2 {
    /** isNullOrBlank */
    @JvmStatic
    fun r0(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** startsWith(prefix, ignoreCase) */
    @JvmStatic
    fun I0(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    /** contains(other, ignoreCase) */
    @JvmStatic
    fun d0(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)

    /** replace(oldValue, newValue) */
    @JvmStatic
    fun C0(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)

    /** removeSuffix(suffix) */
    @JvmStatic
    fun Q0(text: String, suffix: CharSequence): String = text.removeSuffix(suffix)

    /** trimEnd() */
    @JvmStatic
    fun V0(text: CharSequence): CharSequence = text.trimEnd()

    /** trim() */
    @JvmStatic
    fun T0(text: CharSequence): CharSequence = text.trim()

    /** removeRange(range) */
    @JvmStatic
    fun z0(text: CharSequence, range: IntRange): CharSequence = text.removeRange(range)

    /** indexOf(char, startIndex) through its default-argument bridge (mask bit 4: startIndex default, 8: ignoreCase default). */
    @JvmStatic
    fun o0(text: CharSequence, char: Char, startIndex: Int, mask: Int): Int =
        text.indexOf(char, if (mask and 4 != 0) 0 else startIndex)

    /** equals(other) of two nullable strings (ignoreCase false) */
    @JvmStatic
    fun j0(text: String?, other: String?): Boolean = text.equals(other, false)
}
