package app.collections

object CollectionHelper {
    /** The first element of [list]; throws NoSuchElementException when it is empty. */
    @JvmStatic
    fun firstOf(list: List<*>): Any? = list.first()
}
