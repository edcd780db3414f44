package keys

/** Gives the key (content type) an item is grouped under, e.g. for reusing slots of the same type. */
fun interface KeySelector {
    fun keyOf(item: Any?): Any?
}
