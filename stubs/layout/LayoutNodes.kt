// Stand-in for androidx.compose.ui internals (not public, called under renamed names by app/fragment/DispatchLambda):
// LayoutNode, its layout delegate and the lookahead pass delegate's placement pass.
package layout

import androidx.compose.ui.layout.LayoutCoordinates

/** How the parent used a child (LayoutNode.UsageByParent). */
enum class ParentUsage { InMeasureBlock, InLayoutBlock, NotUsed }

/** What visitChildren does to each child's alignment lines: before and after the placement block. */
enum class ChildActions { PREPARE, FINISH }

/** The placement block a pass runs. */
interface ItemSpanLambda {
    fun block(): Runnable

    fun interface Runnable {
        fun execute()
    }
}

/** A coordinator's lookahead shadow: whether it is placing for alignment. */
interface PlacementShadow {
    var placingActive: Boolean
}

interface PlacementCoordinator {
    val shadow: PlacementShadow?
    fun findShadow(): PlacementShadow?
}

interface NodeChain {
    val inner: PlacementCoordinator
}

/** The children as the vector's backing array and its used size. */
interface NodeVector {
    val content: Array<Any?>
    val size: Int
}

interface LayoutNode {
    val layoutState: LayoutState
    val nodes: NodeChain
    fun childVector(): NodeVector
    fun children(): List<LayoutNode>
}

interface LayoutState {
    var nextPlaceIndex: Int
    val node: LayoutNode
    val binding: IncChartBinding?
}

/** The pass delegate of one node. */
interface IncChartBinding {
    val layoutState: LayoutState
    var previousIndex: Int
    var placeIndex: Int
    var usage: ParentUsage
    fun onRemoved(removed: Boolean)
    fun visitChildren(action: ChildActions)
    fun coordinator(): PlacementCoordinator
}

/** A node whose rectangle is its coordinates' size while attached. */
interface DataSource {
    fun anchor(): LayoutCoordinates
    /** IntSize, packed. */
    val measuredSize: Long
}
