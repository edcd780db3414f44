// Stand-in for kotlinx.serialization's EnumDescriptor (internal there) under the R8-renamed name
// KeyboardActionTask (kind 2) constructs.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package sl

internal typealias x_2 = kotlinx.serialization.internal.EnumDescriptor
