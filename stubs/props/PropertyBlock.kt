// Stand-in for the material3 Surface semantics lambdas (R8-merged under one class with a kind): kind 29 marks the
// node as a traversal group; any other kind sets nothing.
package props

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup

class PropertyBlock(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        if (kind == 29) receiver.isTraversalGroup = true
    }

    override fun equals(other: Any?): Boolean = other is PropertyBlock && other.kind == kind
    override fun hashCode(): Int = kind
}
