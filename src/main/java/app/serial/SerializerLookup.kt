package app.serial

import app.codec.ValueSerializer
import app.reflect.TypeKey

/** Finds (and caches) the serializer of a class. */
interface SerializerLookup {
    fun getOrCreate(key: TypeKey): ValueSerializer?
}
