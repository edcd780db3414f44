package inject

/** Supplies the object an event consumer works with (made on each call). */
interface EventCallback {
    fun get(): Any
}
