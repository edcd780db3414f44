// Stand-in for kotlinx.serialization internals (served library) under their R8-renamed names: the Triple
// serializer's three element serializers (p1_2), a plugin-generated descriptor (SerialDescriptor, named by its public type) and
// the String serializer's descriptor (o1_2.b).
package sl

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

/** TripleSerializer's element serializers: first, second, third. */
class p1_2(
    @JvmField val a: KSerializer<*>,
    @JvmField val b: KSerializer<*>,
    @JvmField val c: KSerializer<*>,
)

object o1_2 {
    /** String.serializer().descriptor. */
    @JvmField
    val b: SerialDescriptor = String.serializer().descriptor
}
