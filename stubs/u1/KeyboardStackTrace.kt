// Stand-in for the served Compose runtime's composition stack-trace tooling (internal there) under the R8-renamed
// names KeyboardActionTask (kind 3) uses: e_2 = CompositionErrorContextImpl, j_2 = ObjectLocation,
// b_2.c = ComposeStackTraceBuilderKt.traceForGroup.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package u1

import androidx.compose.runtime.SlotReader
import androidx.compose.runtime.tooling.traceForGroup

internal typealias e_2 = androidx.compose.runtime.tooling.CompositionErrorContextImpl

internal typealias j_2 = androidx.compose.runtime.tooling.ObjectLocation

internal object b_2 {
    /** The frames from [group] (at [dataOffset] in it, if given) out to the root. */
    @JvmStatic
    fun c(reader: SlotReader, group: Int, dataOffset: Int?): List<Any?> = reader.traceForGroup(group, dataOffset)
}
