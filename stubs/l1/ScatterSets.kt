// Stand-in for androidx.compose.runtime.collection internals under their R8-renamed names (internal in the served
// runtime): the scatter-set wrapper the apply observer receives (d_2), whose slots (elements b, metadata words a)
// follow androidx.collection's layout, and the list the remember dispatcher collects into (b_2).
package l1

/** Slots laid out as a scatter set: a metadata byte below 0x80 marks a filled slot; one extra word ends the table. */
class ScatterSlots(items: Collection<Any?>) {
    @JvmField
    val b: Array<Any?>

    @JvmField
    val a: LongArray

    init {
        val words = items.size / 7 + 1
        b = arrayOfNulls(words * 8)
        a = LongArray(words + 1) { -0x7f7f7f7f7f7f7f80L }
        items.forEachIndexed { index, item ->
            val word = index / 7
            val slot = index % 7
            b[word * 8 + slot] = item
            a[word] = a[word] and (0xFFL shl (slot shl 3)).inv()
        }
    }
}

/** A set seen through its scatter slots [b]. */
class d_2(elements: Collection<Any?>) : AbstractSet<Any?>() {
    private val items = LinkedHashSet(elements)

    @JvmField
    val b: ScatterSlots = ScatterSlots(items)

    override val size: Int get() = items.size
    override fun iterator(): Iterator<Any?> = items.iterator()
}

/** A list with the renamed add ([b], [j]). */
class b_2 : ArrayList<Any?>() {
    fun b(element: Any?) {
        add(element)
    }

    fun j(element: Any?) {
        add(element)
    }
}
