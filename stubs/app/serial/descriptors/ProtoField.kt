// Stand-in for kotlinx.serialization's descriptor type under the renamed name the Java callers use: a
// SerialDescriptor (the served library's) that Java can name and put in arrays.
package app.serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

interface ProtoField : SerialDescriptor

/** A served-library descriptor seen as a [ProtoField]. */
class ProtoFieldOf(@JvmField val descriptor: SerialDescriptor) : ProtoField, SerialDescriptor by descriptor {
    override fun equals(other: Any?): Boolean = other is ProtoFieldOf && other.descriptor == descriptor
    override fun hashCode(): Int = descriptor.hashCode()
    override fun toString(): String = descriptor.toString()
}
