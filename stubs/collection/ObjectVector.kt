// Stand-in for compose-runtime's R8-renamed MutableVector as compiled callers use it: the backing array
// ([content]) and the element count ([size]) read as fields, growing like the real vector.
package collection

class ObjectVector<T>(@JvmField var content: Array<T?>) {
    @JvmField
    var size: Int = 0

    fun add(element: T): Boolean {
        if (size == content.size) content = content.copyOf(maxOf(size * 2, 16))
        content[size++] = element
        return true
    }

    fun remove(element: T): Boolean {
        val index = (0 until size).firstOrNull { content[it] == element } ?: return false
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return true
    }

    fun clear() {
        for (i in 0 until size) content[i] = null
        size = 0
    }
}
