// Stand-in for kotlin.collections.EmptyList (R8-renamed): its single instance `b`.
package hk

object w_2 {
    /** The empty list. */
    @JvmField val b: List<Nothing> = emptyList()
}
