package app.collections

/** A list over an array that grows by doubling; only the first [size] slots of [content] are used. */
class GrowableVector<T>(@JvmField var content: Array<T?>) {
    @JvmField
    var size: Int = 0

    fun add(element: T) {
        if (size == content.size) content = content.copyOf(maxOf(1, size * 2))
        content[size++] = element
    }

    fun isEmpty(): Boolean = size == 0

    fun removeLast(): T {
        val element = content[--size]
        content[size] = null
        @Suppress("UNCHECKED_CAST")
        return element as T
    }
}
