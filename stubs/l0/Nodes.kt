// Stand-in for Compose material3 internals (internal there) under their R8-renamed names: a traversable node that
// carries one entry (c1, entries of type g0_2) and the two tooltip-like states that are released when their
// effect leaves the composition (r_2, b0_2).
package l0

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.TraversableNode

/** One entry a node carries. */
class g0_2(@JvmField val value: Any?)

/** A node found by traversal; [p] is its entry. */
class c1(@JvmField var p: g0_2) : Modifier.Node(), TraversableNode {
    override val traverseKey: Any get() = TraverseKey

    companion object TraverseKey
}

/** A state with a pending job (a shown tooltip); onDispose cancels it. */
open class r_2 {
    @JvmField
    var job: kotlinx.coroutines.Job? = null

    fun onDispose() {
        job?.cancel()
        job = null
    }
}

/** The second such state. */
open class b0_2 : r_2()
