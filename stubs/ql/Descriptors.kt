// Stand-in for kotlinx.serialization.descriptors (served library) under R8-renamed names.
package ql

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/** ClassSerialDescriptorBuilder. */
typealias a_2 = kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/** SerialDescriptor. */
typealias f_2 = SerialDescriptor

/** A built class descriptor (SerialDescriptorImpl), as its public SerialDescriptor type. */
typealias g_2 = SerialDescriptor

object c_2 {
    /** SerialKind.CONTEXTUAL. */
    @JvmField
    val g: SerialKind = SerialKind.CONTEXTUAL
}
