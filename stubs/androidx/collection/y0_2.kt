// Stand-in for androidx.collection.ObjectList (served) under its shrunk name `y0_2`, with its
// published fields content (`a`) and _size (`b`) that the callers edit in place.
package androidx.collection

@Suppress("UNCHECKED_CAST")
abstract class y0_2<E>(@JvmField var a: Array<Any?>, @JvmField var b: Int) {
    /** isEmpty(). */
    fun d(): Boolean = b == 0

    /** first(): the first element; throws when the list is empty. */
    fun a(): E {
        if (b == 0) throw NoSuchElementException("ObjectList is empty.")
        return a[0] as E
    }

    /** The elements as a real ObjectList. */
    fun toObjectList(): ObjectList<E> {
        val list = MutableObjectList<E>(b)
        for (i in 0 until b) list.add(a[i] as E)
        return list
    }

    override fun toString(): String = toObjectList().toString()
}
