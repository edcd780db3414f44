// Stand-in for Compose material3 pieces under R8-renamed names: ColorProducer (ColorProducer, public), TooltipState
// (TooltipState, public), and internals of the library: a delta handler that passes a delta to a state (u4_2: [a] 0 a slider
// state v4_2, otherwise an h1.p_2), the slider state's delta (v4_2) and the predictive-back scales of a sheet (c2_2).
package app.ui

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.material3.TooltipState

/** A delta handler: [a] selects the target kind, [b] is the target. */
class u4_2(@JvmField val a: Int, @JvmField val b: Any?)

/** A state moved by deltas; [a] adds one to its [value]. */
class v4_2(@JvmField var value: Float = 0f) {
    fun a(delta: Float) {
        value += delta
    }
}

/** The scales a sheet takes while a back gesture is in progress. */
object c2_2 {
    /** The horizontal scale at back [progress] (0..1): shrinks by up to 48 dp of the layer's width. */
    @JvmStatic
    fun d(scope: GraphicsLayerScope, progress: Float): Float {
        val width = scope.size.width
        return if (width.isNaN() || width == 0f) 1f
        else 1f - lerp(0f, minOf(with(scope) { 48.dp.toPx() }, width), progress) / width
    }

    /** The vertical scale at back [progress] (0..1): shrinks by up to 24 dp of the layer's height. */
    @JvmStatic
    fun e(scope: GraphicsLayerScope, progress: Float): Float {
        val height = scope.size.height
        return if (height.isNaN() || height == 0f) 1f
        else 1f - lerp(0f, minOf(with(scope) { 24.dp.toPx() }, height), progress) / height
    }
}
