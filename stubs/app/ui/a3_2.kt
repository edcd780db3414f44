// Stand-in for androidx.compose.material3.ProgressIndicatorKt (R8-renamed): CircularProgressIndicator.
@file:Suppress("unused", "UNCHECKED_CAST")

package app.ui

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import j1.callComposable
import j1.isDefault

object a3_2 {
    private fun cap(value: Int): StrokeCap = when (value) {
        1 -> StrokeCap.Round
        2 -> StrokeCap.Square
        else -> StrokeCap.Butt
    }

    /**
     * Indeterminate CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, gapSize);
     * default bits 0 modifier, 1 color, 2 strokeWidth, 3 trackColor, 4 strokeCap, 5 gapSize (no gap in material3 1.3).
     */
    @JvmStatic
    fun a(
        modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gapSize: Float,
        composer: Any, changed: Int, default: Int,
    ) {
        callComposable(composer) {
            CircularProgressIndicator(
                modifier = if (isDefault(default, 0) || modifier == null) Modifier else modifier,
                color = if (isDefault(default, 1)) ProgressIndicatorDefaults.circularColor else j1.color(color),
                strokeWidth = if (isDefault(default, 2)) ProgressIndicatorDefaults.CircularStrokeWidth else Dp(strokeWidth),
                trackColor = if (isDefault(default, 3)) ProgressIndicatorDefaults.circularIndeterminateTrackColor else j1.color(trackColor),
                strokeCap = if (isDefault(default, 4)) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap else cap(strokeCap),
            )
        }
    }

    /** Determinate CircularProgressIndicator(progress, modifier, color, strokeWidth, trackColor, strokeCap); zeros mean defaults. */
    @JvmStatic
    fun b(
        progress: Any, modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int,
        gapSize: Float, composer: Any, changed: Int,
    ) {
        val value = progress as Function0<Float>
        callComposable(composer) {
            CircularProgressIndicator(
                progress = { value.invoke() },
                modifier = modifier ?: Modifier,
                color = if (color == 0L) ProgressIndicatorDefaults.circularColor else j1.color(color),
                strokeWidth = if (strokeWidth == 0f) ProgressIndicatorDefaults.CircularStrokeWidth else Dp(strokeWidth),
                trackColor = if (trackColor == 0L) ProgressIndicatorDefaults.circularDeterminateTrackColor else j1.color(trackColor),
                strokeCap = if (strokeCap == 0) ProgressIndicatorDefaults.CircularDeterminateStrokeCap else cap(strokeCap),
            )
        }
    }
}
