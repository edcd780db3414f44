package serialcache

import java.util.concurrent.ConcurrentHashMap

/** The serializers made for one class, by list of type arguments. */
class CacheEntry {
    @JvmField
    val serializers = ConcurrentHashMap<Any?, Any?>()
}
