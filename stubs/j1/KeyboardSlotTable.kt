// Stand-in for the served Compose runtime's slot table (internal there) under the R8-renamed names
// KeyboardActionTask (kind 3, ComposerImpl.stackTraceForValue's search) uses: a2_2 = SlotReader, b2_2 = SlotTable,
// d2_2.c = SlotTableKt.slotAnchor (private there, so by reflection). Their members are in
// stubs/app/keyboard/KeyboardLibraryMembers.kt.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package j1

internal typealias a2_2 = androidx.compose.runtime.SlotReader

internal typealias b2_2 = androidx.compose.runtime.SlotTable

internal object d2_2 {
    private val slotAnchor = Class.forName("androidx.compose.runtime.SlotTableKt")
        .getDeclaredMethod("slotAnchor", IntArray::class.java, Int::class.javaPrimitiveType)
        .apply { isAccessible = true }

    /** The index of the first slot of [group] in the slot array. */
    @JvmStatic
    fun c(groups: IntArray, group: Int): Int = slotAnchor.invoke(null, groups, group) as Int
}
