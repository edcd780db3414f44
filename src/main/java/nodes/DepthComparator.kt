package nodes

/** Orders nodes by depth (shallow first), then by identity so distinct nodes never compare equal. */
class DepthComparator : Comparator<UiNode> {
    override fun compare(a: UiNode, b: UiNode): Int {
        val byDepth = a.depth.compareTo(b.depth)
        if (byDepth != 0 || a === b) return byDepth
        val byHash = System.identityHashCode(a).compareTo(System.identityHashCode(b))
        return if (byHash != 0) byHash else tieId(a).compareTo(tieId(b))
    }

    private val tieIds = java.util.WeakHashMap<UiNode, Long>()
    private var nextTieId = 0L

    private fun tieId(n: UiNode): Long = synchronized(tieIds) { tieIds.getOrPut(n) { nextTieId++ } }

    companion object {
        @JvmField
        val DEFAULT = DepthComparator()
    }
}
