// Stand-in for kotlinx.serialization's serializer lookup by class (R8-renamed `app.lookup.SerializerLookup`).
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.lookup

import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass

object SerializerLookup {
    /** The serializer of [kClass] (generated, built in or an object's), or null when it has none. */
    @JvmStatic
    fun findSerializer(kClass: KClass<*>): KSerializer<*>? = kClass.serializerOrNull()
}
