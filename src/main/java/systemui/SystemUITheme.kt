package systemui

import android.app.Activity
import statusbar.StatusBarUtils

/** Status-bar look of a screen, applied through StatusBarUtils. */
object SystemUITheme {
    @JvmStatic
    fun setStatusBar(activity: Activity, fitsSystemWindows: Boolean, hidden: Boolean, isNight: Boolean, color: Int) =
        StatusBarUtils.setStatusBar(activity, fitsSystemWindows, hidden, isNight, color)
}
