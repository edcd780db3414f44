package app.data

import app.codec.ValueSerializer
import app.reflect.TypeKey
import app.serial.SerializerLookup
import java.util.concurrent.ConcurrentHashMap

/**
 * Serializer cache for platforms without java.lang.ClassValue: one entry per Java class in a
 * ConcurrentHashMap. A null result is cached too, so it is not computed again.
 */
class SingleRoleHolder(private val compute: (TypeKey) -> ValueSerializer?) : SerializerLookup {
    private class Entry(@JvmField val serializer: ValueSerializer?)

    private val cache = ConcurrentHashMap<Class<*>, Entry>()

    override fun getOrCreate(key: TypeKey): ValueSerializer? {
        val javaClass = key.java
        cache[javaClass]?.let { return it.serializer }
        val entry = Entry(compute(key))
        return (cache.putIfAbsent(javaClass, entry) ?: entry).serializer
    }
}
