package maps

object HashMapConverter {
    /** A mutable insertion-ordered copy of [map]. */
    @JvmStatic
    fun <K, V> toLinkedHashMap(map: Map<out K, V>): LinkedHashMap<K, V> = LinkedHashMap(map)
}
