package app.factory

import app.data.Holder
import app.reflect.TypeKey
import app.serial.CacheEntry

/**
 * Makes a cache entry on a miss. Kind 1: [holder] is the serializer cache (its `first` the compute
 * function) and [key] the class: the entry holds what the compute function gives for it.
 */
class EntryFactory(@JvmField val kind: Int, @JvmField val holder: Holder, @JvmField val key: TypeKey) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = CacheEntry((holder.first as (TypeKey) -> Any?).invoke(key))
}
