package serialcache

import java.lang.ref.SoftReference

/** A softly held cache entry, made again when the collector has cleared it. */
class SoftRef {
    @JvmField
    @Volatile
    var ref: SoftReference<Any?> = SoftReference(null)

    @Synchronized
    fun getOrCreate(factory: () -> Any): Any {
        ref.get()?.let { return it }
        val value = factory()
        ref = SoftReference(value)
        return value
    }
}
