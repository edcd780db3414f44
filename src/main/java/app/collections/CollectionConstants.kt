package app.collections

/** Shared constant values for commands sent to the child device. */
object CollectionConstants {
    /** The parameter list of a command that takes none. */
    @JvmField
    val DEFAULT: List<String> = emptyList()
}
