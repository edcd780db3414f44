// Stand-in for Compose's R8-renamed precondition helper (throwIllegalArgumentException).
package preconditions

object Checks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
