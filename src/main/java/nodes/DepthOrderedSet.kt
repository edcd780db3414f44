package nodes

import java.util.TreeSet

/** Nodes waiting for work, kept in depth order so parents come before their children. */
class DepthOrderedSet(comparator: Comparator<UiNode>) {
    private val set = TreeSet(comparator)

    fun add(node: UiNode): Boolean = set.add(node)

    fun remove(node: UiNode): Boolean = set.remove(node)

    fun isEmpty(): Boolean = set.isEmpty()

    /** Takes the shallowest node out. */
    fun pop(): UiNode = set.pollFirst() ?: throw NoSuchElementException()

    override fun toString(): String = set.toString()
}
