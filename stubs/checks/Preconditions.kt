// Stand-in for Compose's internal precondition helper (throwIllegalArgumentException) under this name.
package checks

object Preconditions {
    /** Throws IllegalArgumentException with [message]. */
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
