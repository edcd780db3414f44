package text

/** Small string checks. */
object StringUtils {
    /** True when [text] is null or holds only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** True when [text] is null or empty. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** True when [text] contains [other] ([ignoreCase] compares letters without case). */
    @JvmStatic
    fun matchesText(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)
}
