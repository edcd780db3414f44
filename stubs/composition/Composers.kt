// Stand-in for androidx.compose.runtime under R8-renamed names: the Composer under the names these callers cast to
// (implemented by j1.s_2).
package composition

interface ComposeScope : j1.o_2
interface ComposeScopeImpl : j1.o_2

/** Composer.Empty, the value rememberedValue gives for an empty slot. */
object SlotValues {
    @JvmField val empty: Any = androidx.compose.runtime.Composer.Empty
}

/** updateChangedFlags: the changed flags a restarted composable passes on. */
object ChangedFlags {
    @JvmStatic fun update(flags: Int): Int = j1.RuntimeAccess.updateChangedFlags(flags)
}

/**
 * A reader over a slot table (SlotReader): [data] holds two ints per group (the index of its first slot and its
 * slot count), [slots] the slot values; [current] is the group the reader stands on (-1 when it stands on none).
 */
class GroupReader(@JvmField val data: IntArray, @JvmField val slots: Array<Any?>) {
    @JvmField var current: Int = -1

    /** The number of slots of [group] in [groups]. */
    fun sizeAt(groups: IntArray, group: Int): Int = groups[group * 2 + 1]

    /** The [index]th slot of [group]. */
    fun itemAt(group: Int, index: Int): Any? {
        if (index < 0 || index >= sizeAt(data, group)) throw IndexOutOfBoundsException("slot $index of group $group")
        return slots[data[group * 2] + index]
    }
}
