// Stand-in for kotlinx.serialization.descriptors (served library) under R8-renamed names.
package ql

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

object c_2 {
    /** SerialKind.CONTEXTUAL. */
    @JvmField
    val g: SerialKind = SerialKind.CONTEXTUAL
}
