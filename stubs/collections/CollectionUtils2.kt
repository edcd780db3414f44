// Stand-in for R8-renamed kotlin.collections helpers (`collections.CollectionUtils2`): sortedWith with the
// comparator first, as the compiled call passes it.
package collections

object CollectionUtils2 {
    @JvmStatic
    fun <T> sortedWith(comparator: Comparator<in T>, items: Iterable<T>): List<T> = items.sortedWith(comparator)
}
