// Stand-in for androidx.compose.ui.node's node helpers (R8-renamed merged class u2.p_2): the called invalidation and
// the composition-local read of a node.
package u2

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateSemantics

object p_2 {
    /** node.invalidateSemantics(): the node's semantics are read again. */
    @JvmStatic
    fun j(node: SemanticsModifierNode) = node.invalidateSemantics()

    /** node.currentValueOf(local): the value of [local] where [node] is attached. */
    @JvmStatic
    fun <T> e(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<T>): T = node.currentValueOf(local)
}
