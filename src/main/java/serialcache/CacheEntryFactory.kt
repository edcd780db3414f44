package serialcache

/** Makes the empty cache entry of a class. */
class CacheEntryFactory : () -> Any {
    override fun invoke(): Any = CacheEntry()
}
