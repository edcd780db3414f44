// Stand-in for compose-runtime's snapshot apply-observer registry (internal to the library): the
// lock guarding it and the current list of registered observers, replaced as a whole on change.
package snapshot

object ObserverRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    @Volatile
    var observers: List<Any?> = emptyList()
}
