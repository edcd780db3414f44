package app.checks

object Preconditions {
    /** Fails with IllegalStateException carrying [message]. */
    @JvmStatic
    fun report(message: String): Nothing = throw IllegalStateException(message)
}
