package bounds

/** Index precondition failures. */
object IndexChecks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IndexOutOfBoundsException(message)
}
