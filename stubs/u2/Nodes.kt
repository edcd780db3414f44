// Stand-in for the node factory type of androidx.compose.ui.node.ComposeUiNode.Companion (R8-renamed): the value of
// u2.j_2.b that callers hand to the composer's createNode. ComposeUiNode itself is internal to the library, so the
// factory is named by what it gives back to Kotlin callers.
package u2

/** ComposeUiNode.Constructor's type, () -> ComposeUiNode. */
typealias e0_2 = () -> Any?
