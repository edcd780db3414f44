// Stand-in for androidx.compose.ui.node.TraversableNode and its traversal action under their R8-renamed names.
package u2

/** TraversableNode. */
typealias j2_2 = androidx.compose.ui.node.TraversableNode

/** TraversableNode.Companion.TraverseDescendantsAction. */
typealias i2_2 = androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
