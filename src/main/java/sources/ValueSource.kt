package sources

/** Source of a value that a binding reads when asked. */
fun interface ValueSource {
    fun read(): Any?
}
