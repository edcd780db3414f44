// Stand-in for Kotlin stdlib collection internals under their shrunk names (the real ones are
// internal to kotlin-stdlib).
package collectionutil

/** The shared empty list. */
object CollectionConstants {
    @JvmField
    val EMPTY_LIST: List<Nothing> = emptyList()
}

object CollectionUtils {
    /** The iterable itself when it is a collection, otherwise a list of its items. */
    @JvmStatic
    fun toCollection(iterable: Iterable<*>): Collection<*> =
        iterable as? Collection<*> ?: iterable.toList()
}

object IterableUtils {
    /** The collection's size when it has one, otherwise [default]. */
    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default
}
