package app.state

/**
 * Saved states restored from a map (key -> the values saved for that key's content); a copy, so
 * later saves do not change the map it was restored from.
 */
class MapWrapper(restored: Map<*, *>) {
    @JvmField
    val savedStates: MutableMap<Any?, Any?> = LinkedHashMap(restored)
}
