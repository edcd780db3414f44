package app.core2

import collections.CollectionDefaults

object AppRegistry {
    /**
     * Runs once, on first access to AppRegistry, before any member is used.
     */
    init {
        // Default policy: no flags and no allowed violations
        CollectionDefaults.ensureInitialized()
        LinkedHashMap<Any, Any>()
    }
}
