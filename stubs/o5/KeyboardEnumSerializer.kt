// Stand-in for kotlinx.serialization's EnumSerializer (internal there) under the R8-renamed name
// KeyboardActionTask (kind 2, its unmarked descriptor) uses.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package o5

internal typealias p_2 = kotlinx.serialization.internal.EnumSerializer<*>
