// Stand-in for kotlinx.serialization's StructureKind under the renamed name the Java callers use.
package app.serial.descriptors

import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

object ProtoDescriptors {
    /** The kind of an object (singleton) element, as the served library's enum descriptors use. */
    @JvmField
    val defaultKind: SerialKind = StructureKind.OBJECT
}
