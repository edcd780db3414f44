/*
 * Animates a sheet's drag offset toward a target's anchor. The start value is read from the
 * sheet's draggable state, while each frame goes through a SliderRangeUpdater into the passed drag
 * scope.
 */
package app.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import drag.DragAnchors
import drag.DragScope
import kotlin.jvm.internal.Ref

class AnimateSliderCoroutine(
    val sheetState: SheetStateHolder,
    val initialVelocity: Float,
    val animationSpec: AnimationSpec<Float>
) : suspend (DragScope, DragAnchors, SheetTarget) -> Unit {
    override suspend fun invoke(state: DragScope, anchors: DragAnchors, target: SheetTarget) {
        val targetValue = anchors.positionOf(target)
        // A NaN position means the target has no anchor, so nothing animates and the call returns
        // at once.
        if (!targetValue.isNaN()) {
            val valueRef = Ref.FloatRef()
            val draggable = sheetState.draggableState
            // A NaN offset starts the animation at 0; for an anchor at 400f the animation then
            // runs from 0f to 400f.
            val initialValue = if (draggable.currentOffset().isNaN()) 0f else draggable.currentOffset()
            valueRef.element = initialValue
            animate(
                initialValue,
                targetValue,
                initialVelocity,
                animationSpec,
                SliderRangeUpdater(state, valueRef, 0)
            )
        }
    }
}
