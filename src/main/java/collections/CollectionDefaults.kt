package collections

/**
 * One-time set-up of the app's shared registries. The default policy has no flags and allows no
 * violations; the first call marks the defaults as in force, later calls do nothing.
 */
object CollectionDefaults {
    @Volatile
    var initialized: Boolean = false
        private set

    @JvmStatic
    @Synchronized
    fun ensureInitialized() {
        if (!initialized) initialized = true
    }
}
