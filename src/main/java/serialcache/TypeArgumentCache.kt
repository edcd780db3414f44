package serialcache

import kotlin.reflect.KClass

/** Caches what was made for a class and its type arguments (failures included). */
interface TypeArgumentCache {
    fun resolveCached(key: KClass<*>, types: ArrayList<Any?>): Result<Any?>
}
