package app.platform

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One row of a platform guide: the platform's icon and the text naming the device to use. */
data class PlatformGuideItem(@DrawableRes val iconRes: Int, @StringRes val textRes: Int)
