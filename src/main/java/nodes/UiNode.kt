package nodes

/** A node of the UI tree, ordered by its depth when it waits for a layout pass. */
interface UiNode {
    /** Distance from the root (the root is 0). */
    val depth: Int

    fun isAttached(): Boolean
}
