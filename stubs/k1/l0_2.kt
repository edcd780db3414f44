// Stand-in for the Compose runtime's SlotWriter under its R8-renamed name (internal in the runtime, so its
// fields cannot be reached): the slot array [g], the end of the current group's slots [h], the open groups [c]
// (each with its slot count c) and their number [d].
package k1

class l0_2 {
    @JvmField var g: Array<Any?> = arrayOfNulls(0)
    @JvmField var h: Int = 0
    @JvmField var c: Array<Group> = emptyArray()
    @JvmField var d: Int = 0

    /** An open group: the number of slots it holds. */
    class Group(@JvmField var c: Int)
}
