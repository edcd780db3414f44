package supply

/** Supplies a value on demand (a lazily built object). */
fun interface ValueSupplier {
    fun get(): Any
}
