// Stand-in for kotlin.collections.IntIterator under its R8-renamed name: an iterator over unboxed ints.
package collections

abstract class IntIterator : Iterator<Int> {
    final override fun next(): Int = nextInt()

    abstract fun nextInt(): Int
}
