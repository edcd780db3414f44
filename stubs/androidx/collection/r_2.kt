// Stand-in for androidx.collection.LongList (served) under its shrunk name `r_2`, with its
// published fields content (`a`) and _size (`b`) that the callers grow in place.
package androidx.collection

open class r_2(@JvmField var a: LongArray, @JvmField var b: Int) {
    /** The elements as a real LongList. */
    fun toLongList(): LongList {
        val list = MutableLongList(b)
        for (i in 0 until b) list.add(a[i])
        return list
    }

    override fun toString(): String = toLongList().toString()
}
