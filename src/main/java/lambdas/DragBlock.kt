package lambdas

import drag.DragState
import kotlin.coroutines.Continuation

/**
 * The body of an anchored drag, restarted whenever its inputs change. Kind 19 runs the captured
 * block (scope, anchors) with the latest anchors; kind 20 runs it (scope, anchors, target) with the
 * latest (anchors, target) pair; both in the drag scope of [state].
 */
class DragBlock(
    private val block: Any?,
    private val state: DragState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(inputs: Any?) {
        when (kind) {
            19 -> (block as suspend (Any?, Any?) -> Any?).invoke(state.dragScope, inputs)
            20 -> {
                val (anchors, target) = inputs as Pair<*, *>
                (block as suspend (Any?, Any?, Any?) -> Any?).invoke(state.dragScope, anchors, target)
            }
            else -> throw IllegalStateException("no drag block of kind $kind")
        }
    }
}
