package app.text

/**
 * Substring tests for command ids and other plain strings.
 */
object StringMatcher {
    /** True when [text] contains [part]. */
    @JvmStatic
    fun matches(text: String, part: String, ignoreCase: Boolean): Boolean = text.contains(part, ignoreCase)
}
