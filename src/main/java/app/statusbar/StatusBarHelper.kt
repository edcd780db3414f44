package app.statusbar

import android.app.Activity
import androidx.core.view.WindowCompat

/** Colours the status bar of a screen and picks light or dark status bar icons. */
object StatusBarHelper {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, isNight: Boolean, color: Int) {
        val window = activity.window ?: return
        @Suppress("DEPRECATION")
        window.statusBarColor = color
        // Dark icons on a light page, light icons in night mode.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isNight
    }
}
