// Stand-in for a androidx.compose.material3 semantics node (R8-renamed h1.j0_2; internal in the library): a
// Modifier.Node with the flag `q` that callers clear before they invalidate its semantics.
package h1

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class j0_2 : Modifier.Node(), SemanticsModifierNode {
    /** The flag callers clear. */
    @JvmField var q: Boolean = false

    override fun SemanticsPropertyReceiver.applySemantics() {}
}
