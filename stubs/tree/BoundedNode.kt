// Stand-in for androidx.compose.ui internals (not public, called under renamed names by app/fragment/DispatchLambda):
// the accessibility delegate's node holders.
package tree

import layout.LayoutNode

interface RefreshTask {
    val layoutNode: LayoutNode?
}

interface BoundedNode {
    val node: RefreshTask?
}
