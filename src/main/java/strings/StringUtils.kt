package strings

/** String helpers of the child settings screen (the time zone and expiry rows). */
object StringUtils {
    /** True when [text] is null or holds only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun startsWith(text: String?, prefix: String): Boolean = text?.startsWith(prefix) == true

    /** [text] padded on the left with '0' to [length] characters, e.g. (2, "5") gives "05". */
    @JvmStatic
    fun padStart(length: Int, text: String): String = text.padStart(length, '0')

    /** The part of [text] before the first [delimiter], or all of it. */
    @JvmStatic
    fun substringBefore(text: String, delimiter: Char): String = text.substringBefore(delimiter)

    /** At most the first [maxLength] characters of [text]. */
    @JvmStatic
    fun truncate(maxLength: Int, text: String): String = text.take(maxLength)

    /** [text] repeated [count] times: 3 and "ab" give "ababab". */
    @JvmStatic
    fun repeat(count: Int, text: String): String = text.repeat(count)
}
