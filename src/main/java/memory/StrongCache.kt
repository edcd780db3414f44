package memory

import android.graphics.Bitmap
import app.bitmap.BitmapValue
import coil.memory.MemoryCache

/** The strongly held part of the image memory cache. */
interface StrongCache {
    fun get(key: MemoryCache.Key): BitmapValue?

    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>)

    fun trimMemory(level: Int)
}
