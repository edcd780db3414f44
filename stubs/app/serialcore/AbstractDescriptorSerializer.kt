// Stand-in for kotlinx.serialization's AbstractPolymorphicSerializer (R8-renamed `app.serialcore.AbstractDescriptorSerializer`):
// a serializer whose polymorphic descriptor carries its base class; encoding and decoding go through the real
// kotlinx PolymorphicSerializer of that class.
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package app.serialcore

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.capturedKClass
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.reflect.KClass

abstract class AbstractDescriptorSerializer : KSerializer<Any> {
    @Suppress("UNCHECKED_CAST")
    private val real: KSerializer<Any> by lazy {
        val baseClass = descriptor.capturedKClass
            ?: throw IllegalStateException("No base class in descriptor ${descriptor.serialName}")
        PolymorphicSerializer(baseClass as KClass<Any>)
    }

    override fun serialize(encoder: Encoder, value: Any) = real.serialize(encoder, value)

    override fun deserialize(decoder: Decoder): Any = real.deserialize(decoder)
}
