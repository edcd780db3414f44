package app.serial

import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

/** One softly held slot per class. */
class ClassValueStore {
    private val slots = ConcurrentHashMap<Class<*>, Slot>()

    fun get(type: Class<*>): Slot = slots.getOrPut(type) { Slot() }

    class Slot {
        @JvmField
        @Volatile
        var reference: SoftReference<Any?> = SoftReference(null)

        /** Returns the held value, or makes one with [factory] under the lock and holds it. */
        @Synchronized
        fun getOrSetWithLock(factory: () -> Any?): Any? {
            reference.get()?.let { return it }
            val value = factory()
            reference = SoftReference(value)
            return value
        }
    }
}
