// Stand-in for androidx.collection.MutableScatterMap (served) under its shrunk name `r0_2`:
// d = get, k = remove, m = set, each on a real MutableScatterMap.
package androidx.collection

open class r0_2<K, V>(initialCapacity: Int = 6) {
    @JvmField
    val map = MutableScatterMap<K, V>(initialCapacity)

    fun d(key: K): V? = map[key]

    fun k(key: K): V? = map.remove(key)

    fun m(key: K, value: V) {
        map[key] = value
    }

    override fun toString(): String = map.toString()
}
