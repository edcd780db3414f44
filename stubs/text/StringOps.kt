// Stand-in for kotlin.text (StringsKt, R8-renamed) under this name: the string functions the download and push
// code call, with the default-argument masks of their compiled forms (bit 1 ignoreCase, bit 2 limit/startIndex).
package text

object StringOps {
    @JvmStatic
    fun endsWith(text: String, suffix: String, ignoreCase: Boolean): Boolean = text.endsWith(suffix, ignoreCase)

    /** split(delimiters, ignoreCase = false, limit); [mask] marks ignoreCase and limit as left at their defaults. */
    @JvmStatic
    fun split(limit: Int, mask: Int, text: CharSequence, delimiters: Array<String>): List<String> =
        text.split(*delimiters, ignoreCase = false, limit = if (mask and 4 != 0) 0 else limit)

    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    @JvmStatic
    fun indexOf(text: CharSequence, string: String, startIndex: Int, ignoreCase: Boolean, mask: Int): Int =
        text.indexOf(string, if (mask and 2 != 0) 0 else startIndex, if (mask and 4 != 0) false else ignoreCase)

    /** lastIndexOf(string) from the end, case-sensitive (the defaults [mask] marks). */
    @JvmStatic
    fun lastIndexOf(mask: Int, text: CharSequence, string: String): Int = text.lastIndexOf(string)

    /** equals(a, b, ignoreCase = true): null only equals null. */
    @JvmStatic
    fun equalsText(a: String?, b: String?): Boolean = a.equals(b, ignoreCase = true)
}
