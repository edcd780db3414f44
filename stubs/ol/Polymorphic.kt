// Stand-in for kotlinx.serialization's PolymorphicSerializer (served) under its R8-renamed name, and the empty
// descriptor builder the polymorphic descriptor is built with.
package ol

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/** A descriptor builder step that adds nothing (buildSerialDescriptor's default builder). */
class g_2(@Suppress("UNUSED_PARAMETER") id: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {}
}
