package serialcache

import kotlin.reflect.KType

/** A type argument used as a part of a serializer-cache key: two keys are equal when their types are. */
class TypeKey(@JvmField val type: KType) {
    override fun equals(other: Any?): Boolean = other is TypeKey && type == other.type

    override fun hashCode(): Int = type.hashCode()

    override fun toString(): String = type.toString()
}
