// Stand-in for Compose foundation's drag gesture node (internal in the served library) under its R8-renamed names, as
// its drag-start callback (app.melnelin.ScreenContentLambda kind 3) uses it: [s] says whether a down may start a drag,
// [x] whether the node already listens for drag events, [v] the channel the events go to, [y] the last drag delta
// (reset on a start), [A0] the node's coroutine scope; d0_2 is the listening coroutine, n_2 the drag-started event.
package d0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

class e0_2(
    @JvmField val s: (androidx.compose.ui.input.pointer.PointerInputChange) -> Boolean,
    private val scope: CoroutineScope,
    private val onEvent: suspend (Any) -> Unit,
) {
    @JvmField var y: Long = 0L
    @JvmField var x: Boolean = false
    @JvmField var v: Channel<Any>? = null

    fun A0(): CoroutineScope = scope

    internal suspend fun listen() {
        val channel = v ?: return
        for (event in channel) onEvent(event)
    }
}

/** The node's listening coroutine: hands each drag event of the channel on. */
class d0_2(private val node: e0_2, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = node.listen()
}

/** DragStarted at [a] (a packed Offset). */
class n_2(@JvmField val a: Long)
