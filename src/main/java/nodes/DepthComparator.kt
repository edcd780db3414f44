package nodes

/** Orders nodes by depth (shallow first), then by identity so distinct nodes never compare equal. */
class DepthComparator : Comparator<UiNode> {
    override fun compare(a: UiNode, b: UiNode): Int {
        val byDepth = a.depth.compareTo(b.depth)
        return if (byDepth != 0) byDepth else System.identityHashCode(a).compareTo(System.identityHashCode(b))
    }

    companion object {
        @JvmField
        val DEFAULT = DepthComparator()
    }
}
