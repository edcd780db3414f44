package systembar

import android.app.Activity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import statusbar.StatusBarUtils

/** Status-bar look of a screen, applied through StatusBarUtils. */
object SystemBarHelper {
    @JvmStatic
    fun apply(activity: Activity, fitsSystemWindows: Boolean, hidden: Boolean, isNight: Boolean, color: Int) =
        StatusBarUtils.setStatusBar(activity, fitsSystemWindows, hidden, isNight, color)

    /** The same, with the colour packed as a Compose colour (as g8.f_2.s gives a theme colour). */
    @JvmStatic
    fun apply(activity: Activity, fitsSystemWindows: Boolean, hidden: Boolean, isNight: Boolean, color: Long) =
        apply(activity, fitsSystemWindows, hidden, isNight, Color(color.toULong()).toArgb())
}
