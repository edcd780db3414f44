/*
 * Takes each frame of a float animation as a value and a velocity, pushes both into the drag
 * scope's draggable state and records the latest value in a shared FloatRef.
 */
package app.ui

import drag.DragScope
import kotlin.jvm.internal.Ref

// Frame callback of the offset animation: moves the drag state and remembers the last value.
class SliderRangeUpdater(val state: DragScope, val valueRef: Ref.FloatRef, val kind: Int) : (Float, Float) -> Unit {
    /**
     * Until the first frame arrives, valueRef holds whatever its creator stored, such as the start
     * offset in AnimateSliderCoroutine.
     */
    override fun invoke(value: Float, velocity: Float) {
        when (kind) {
            0 -> {
                val sliderState = state.draggable
                sliderState.offset.update(value)
                sliderState.velocity.update(velocity)
                valueRef.element = value
            }
            else -> {
                val sliderState = state.draggable
                sliderState.offset.update(value)
                sliderState.velocity.update(velocity)
                valueRef.element = value
            }
        }
    }
}
