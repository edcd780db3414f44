package lists

/** List helpers. */
object ListUtils {
    /** A read-only list of [items], in order. */
    @JvmStatic
    fun <T> toList(vararg items: T): List<T> = items.toList()
}
