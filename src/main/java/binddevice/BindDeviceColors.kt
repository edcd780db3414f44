package binddevice

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The colours of the bind-device page, read from the theme once per composition of its body. */
@Immutable
data class BindDeviceColors(
    val mainBackground: Color,
    val itemViewBackground: Color,
    val textAccentColor: Color,
    val textSecondColor: Color,
    val outlineColor: Color,
    val secondButtonAccentColor: Color,
    val onAccentColor: Color,
    val mainBtnStartColor: Color,
    val mainBtnEndColor: Color,
    val mainBtnAccentColor: Color,
    val warningColor: Color,
)
