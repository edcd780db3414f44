// Stand-in for okhttp3's R8-renamed DiskLruCache as OkHttp's Cache builds it (directory, maxSize and
// its one-thread executor). okhttp 4 keeps DiskLruCache's constructor internal, so this is a view on the
// served okhttp3.Cache over the same directory (app version 201105, two files an entry): entries are
// named by Cache.key(url), and removing one goes through the cache's url iterator. okhttp 4 schedules
// its cleanup itself, so the executor only names the work's thread pool.
package cache

import java.io.File
import java.util.concurrent.Executor
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class DiskCache(directory: File, maxSize: Long, val executor: Executor) {
    val delegate = Cache(directory, maxSize)

    /** The entry for a key; removing it removes whatever the cache holds under the key. */
    val lruEntries = Entries()

    class Entries {
        operator fun get(key: String): CacheEntry? = CacheEntry(key)
    }

    fun initialize() = delegate.initialize()

    fun checkNotClosed() {
        check(!delegate.isClosed) { "cache is closed" }
    }

    /** Removes the entry whose url hashes to its key; false when the cache holds none. */
    fun removeEntry(entry: CacheEntry): Boolean {
        val urls = delegate.urls()
        while (urls.hasNext()) {
            val url = urls.next().toHttpUrlOrNull() ?: continue
            if (Cache.key(url) == entry.key) {
                urls.remove()
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        val keyPattern: Regex = Regex("[a-z0-9_-]{1,120}")

        @JvmStatic
        fun validateKey(key: String) {
            require(keyPattern.matches(key)) { "keys must match regex [a-z0-9_-]{1,120}: \"$key\"" }
        }
    }
}

/** An entry of [DiskCache], named by its key. */
class CacheEntry(@JvmField val key: String)
