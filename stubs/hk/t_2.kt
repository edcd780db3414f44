// Stand-in for kotlin.collections.CollectionsKt (stdlib) under its R8-renamed name: i0 = plus.
package hk

object t_2 {
    @JvmStatic
    fun <T> i0(collection: Collection<T>, elements: Iterable<T>): List<T> = collection + elements
}
