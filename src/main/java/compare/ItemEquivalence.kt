package compare

/** Tells whether two items may stand for each other (e.g. a slot may be reused for another item). */
fun interface ItemEquivalence {
    fun equivalent(o: Any?, o1: Any?): Boolean
}
