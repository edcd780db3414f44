package app

import android.graphics.Bitmap
import app.bitmap.BitmapValue
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

/**
 * Weak in-memory bitmap cache: each key keeps weak references to its bitmaps, largest first, so a
 * bitmap stays findable while something else holds it. Cleared references are dropped by
 * [trimExpired], which also runs after every [CLEAN_UP_INTERVAL] writes.
 */
class BitmapCache {
    private class Entry(val bitmap: WeakReference<Bitmap>, val extras: Map<String, Any>, val size: Int)

    private val cache = LinkedHashMap<MemoryCache.Key, ArrayList<Entry>>()
    private var operationsSinceCleanUp = 0

    @Synchronized
    fun get(key: MemoryCache.Key): BitmapValue? {
        val entries = cache[key] ?: return null
        for (entry in entries) {
            val bitmap = entry.bitmap.get() ?: continue
            return BitmapValue(bitmap, entry.extras)
        }
        cleanUpIfNecessary()
        return null
    }

    /** Stores the bitmap under the key; an entry already holding the same bitmap is replaced. */
    @Synchronized
    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
        val entries = cache.getOrPut(key) { ArrayList() }
        entries.removeAll { it.bitmap.get() === bitmap }
        val newEntry = Entry(WeakReference(bitmap), extras, size)
        val index = entries.indexOfFirst { size >= it.size }
        if (index < 0) entries.add(newEntry) else entries.add(index, newEntry)
        cleanUpIfNecessary()
    }

    @Synchronized
    fun remove(key: MemoryCache.Key): Boolean = cache.remove(key) != null

    @Synchronized
    fun clear() {
        operationsSinceCleanUp = 0
        cache.clear()
    }

    /** Drops the entries whose bitmaps were collected, and the keys left empty. */
    @Synchronized
    fun trimExpired() {
        operationsSinceCleanUp = 0
        val iterator = cache.values.iterator()
        while (iterator.hasNext()) {
            val entries = iterator.next()
            entries.removeAll { it.bitmap.get() == null }
            if (entries.isEmpty()) iterator.remove()
        }
    }

    private fun cleanUpIfNecessary() {
        if (operationsSinceCleanUp++ >= CLEAN_UP_INTERVAL) trimExpired()
    }

    companion object {
        const val CLEAN_UP_INTERVAL = 10
    }
}
