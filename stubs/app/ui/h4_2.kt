// Stand-in for material3's slider parts under their R8-renamed names: SliderColors the SliderColors, and h4_2.a_5 the
// SliderDefaults object with b = Track(state, modifier, enabled, colors, drawStopIndicator, drawTick,
// thumbTrackGapSize, trackInsideCornerSize) drawn with the composer given. The slider state is the real one or the
// state stand-in v4_2 (its value).
@file:Suppress("unused", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui

import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object h4_2 {
    object a_5 {
        @JvmStatic
        fun b(
            state: Any, modifier: Modifier?, enabled: Boolean, colors: SliderColors, drawStopIndicator: Any?, drawTick: Any?,
            thumbTrackGapSize: Float, trackInsideCornerSize: Float, composer: Any, changed: Int, default: Int,
        ) {
            val sliderState = state as? SliderState ?: SliderState((state as v4_2).value)
            j1.callComposable(composer) {
                SliderDefaults.Track(
                    sliderState = sliderState,
                    modifier = modifier ?: Modifier,
                    enabled = enabled,
                    colors = colors,
                    thumbTrackGapSize = Dp(thumbTrackGapSize),
                    trackInsideCornerSize = Dp(trackInsideCornerSize),
                )
            }
        }
    }
}
