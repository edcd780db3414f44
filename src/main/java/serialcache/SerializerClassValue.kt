package serialcache

import java.util.concurrent.ConcurrentHashMap

/** One [SoftRef] per class. */
class SerializerClassValue {
    private val values = ConcurrentHashMap<Class<*>, SoftRef>()

    fun get(type: Class<*>): Any = values.getOrPut(type) { SoftRef() }
}
