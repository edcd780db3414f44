/*
 * Serializer for a base class whose descriptor is built lazily, on the first read of descriptor
 * rather than at construction.
 */
package app.serial

import app.compose.shader.ActionRunner
import kotlinx.serialization.descriptors.SerialDescriptor
import app.serialcore.AbstractDescriptorSerializer
import kotlin.reflect.KClass

class PolymorphicSerializer(@JvmField val baseClass: KClass<*>) : AbstractDescriptorSerializer() {

    @JvmField
    val descriptorLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.PUBLICATION, ActionRunner(this, 4))

    override val descriptor: SerialDescriptor
        get() {
            return descriptorLazy.value as SerialDescriptor
        }

    override fun toString(): String {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
    }
}
