// Stand-in for Compose foundation's text context-menu modifier nodes (internal there) under their R8-renamed names:
// a_2 carries the callback that adds items to a context menu (found by traversal), b_2 fills a menu builder with
// the current Context.
package w0

import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.TraversableNode

/** The context-menu data node: [p] is handed to whoever collects the menu items. */
class a_2(@JvmField var p: (s0.a_2) -> Unit) : Modifier.Node(), TraversableNode {
    override val traverseKey: Any get() = TraverseKey

    /** TextContextMenuDataNode.TraverseKey. */
    companion object TraverseKey
}

/** The node whose [r] adds its items to a menu builder, given the Context of the composition. */
class b_2(@JvmField var r: (s0.a_2, Context) -> Unit) : Modifier.Node(), CompositionLocalConsumerModifierNode
