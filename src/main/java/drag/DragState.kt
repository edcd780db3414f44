package drag

import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * State of an anchored drag (a sheet moving between anchors): the [anchors], the [offset] it is at
 * and the value it rests on. A drag towards a value sets that target first ([setTarget]) and moves
 * the offset through [dragScope].
 */
class DragState(anchors: DraggableAnchors<Any?>, initialValue: Any?) {
    var anchors: DraggableAnchors<Any?> by mutableStateOf(anchors)

    var currentValue: Any? by mutableStateOf(initialValue)

    var offset: Float by mutableFloatStateOf(anchors.positionOf(initialValue))

    private var dragTarget: Any? by mutableStateOf(null)

    fun setTarget(value: Any?) {
        dragTarget = value
    }

    /** The value being dragged towards; else the anchor closest to the offset; else the current value. */
    val targetValue: Any?
        get() = dragTarget ?: (if (offset.isNaN()) null else anchors.closestAnchor(offset)) ?: currentValue

    val dragScope: AnchoredDragScope = object : AnchoredDragScope {
        override fun dragTo(newOffset: Float, lastKnownVelocity: Float) {
            offset = newOffset
        }
    }
}

/** The inputs a drag restarts on. Kind 3: the state's anchors; kind 4: its anchors paired with its target value. */
class DragInputs(private val state: DragState, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        3 -> state.anchors
        4 -> state.anchors to state.targetValue
        else -> throw IllegalStateException("no drag inputs of kind $kind")
    }
}
