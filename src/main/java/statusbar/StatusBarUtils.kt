package statusbar

import android.app.Activity
import android.util.TypedValue
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Styles a screen's status bar: its colour, whether the content stays below it, whether it is
 * hidden, and dark or light icons (light icons in night mode, so they stay readable).
 */
object StatusBarUtils {

    /**
     * [fitsSystemWindows]: the content starts below the status bar (false: drawn behind it);
     * [hidden]: the status bar is hidden; [isNight]: night style (light icons); [color]: bar colour.
     */
    @JvmStatic
    fun setStatusBar(activity: Activity, fitsSystemWindows: Boolean, hidden: Boolean, isNight: Boolean, color: Int) {
        val window = activity.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, fitsSystemWindows)
        @Suppress("DEPRECATION")
        window.statusBarColor = color
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = !isNight
        if (hidden) {
            controller.hide(WindowInsetsCompat.Type.statusBars())
        } else {
            controller.show(WindowInsetsCompat.Type.statusBars())
        }
    }

    /** Content below the bar, coloured [color] or, when null, the theme's window background. */
    @JvmStatic
    fun setStatusBar(activity: Activity, isNight: Boolean, color: Int?) {
        setStatusBar(activity, true, false, isNight, color ?: themeBackground(activity))
    }

    @JvmStatic
    fun setStatusBarStyle(activity: Activity, fitsSystemWindows: Boolean, hidden: Boolean, isNight: Boolean, color: Int) =
        setStatusBar(activity, fitsSystemWindows, hidden, isNight, color)

    @JvmStatic
    fun applyStyle(activity: Activity, fitsSystemWindows: Boolean, hidden: Boolean, isNight: Boolean, color: Int) =
        setStatusBar(activity, fitsSystemWindows, hidden, isNight, color)

    @JvmStatic
    fun setStatusBarLightMode(activity: Activity, fitsSystemWindows: Boolean, hidden: Boolean, isNight: Boolean, color: Int) =
        setStatusBar(activity, fitsSystemWindows, hidden, isNight, color)

    /** Colours the bar [statusColor]; [darkContent] selects dark icons. Content stays below the bar. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, darkContent: Boolean, statusColor: Int) =
        setStatusBar(activity, true, false, !darkContent, statusColor)

    private fun themeBackground(activity: Activity): Int {
        val value = TypedValue()
        return if (activity.theme.resolveAttribute(android.R.attr.colorBackground, value, true)) value.data else 0
    }
}
