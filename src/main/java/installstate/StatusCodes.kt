package installstate

/**
 * Registration states of an installation, numbered from 1 (0 means none): 1 attempt migration,
 * 2 not generated, 3 unregistered, 4 registered, 5 registration error. They are stored by ordinal.
 */
object StatusCodes {
    /** The states 1..[count] in ordinal order. */
    @JvmStatic
    fun allValues(count: Int): IntArray = IntArray(count) { it + 1 }

    @JvmStatic
    fun toOrdinal(status: Int): Int = status - 1
}
