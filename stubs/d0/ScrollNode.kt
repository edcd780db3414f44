// Stand-in for the scrollable node of androidx.compose.foundation.gestures (internal in the served library) under
// its R8-renamed names: the node's state, orientation and coroutine scope (t1_2), and its semantics scroll-by
// action (s1_2), which animates the state by the offset along the node's orientation.
package d0

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import kotlinx.coroutines.CoroutineScope

class t1_2(
    @JvmField val state: ScrollableState,
    @JvmField val orientation: Orientation,
    private val scope: CoroutineScope,
) {
    /** The node's coroutine scope. */
    fun A0(): CoroutineScope = scope
}

class s1_2(
    private val node: t1_2,
    private val x: Float,
    private val y: Float,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        node.state.animateScrollBy(if (node.orientation == Orientation.Horizontal) x else y)
    }
}
