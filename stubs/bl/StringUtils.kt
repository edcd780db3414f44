// Stand-in for the Kotlin stdlib (served) text functions under the shrunk name `bl.StringUtils`
// (kotlin.text.StringsKt): only the called members, each calling the real kotlin.text function.
package bl

object StringUtils {
    /** contains(other, ignoreCase); a null text contains nothing. */
    @JvmStatic
    fun contains(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        text != null && text.contains(other, ignoreCase)

    /** isNullOrBlank */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** toLongOrNull */
    @JvmStatic
    fun toLongOrNull(text: String): Long? = text.toLongOrNull()
}
