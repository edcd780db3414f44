// Stand-in for kotlinx.serialization's buildSerialDescriptor under the renamed name the Java callers use.
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serial.registry

import app.serial.descriptors.ProtoField
import app.serial.descriptors.ProtoFieldOf
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

object ServiceRegistry {
    /** buildSerialDescriptor(name, kind, typeParameters) with [builder] run on the descriptor builder. */
    @JvmStatic
    fun build(name: String, kind: SerialKind, typeParameters: Array<ProtoField>, builder: Function1<Any?, Any?>): ProtoField =
        ProtoFieldOf(buildSerialDescriptor(name, kind, *typeParameters) { builder.invoke(this as ClassSerialDescriptorBuilder) })
}
