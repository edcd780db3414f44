package windowutil

import android.view.Window
import system.NavigationBarUtils

/** Window styling of the screens that draw under a transparent navigation bar. */
object WindowUtils {
    /** No contrast scrim over the transparent navigation bar (API 29 and later). */
    @JvmStatic
    fun applyNavigationBarStyle(window: Window) = NavigationBarUtils.disableContrastEnforcement(window)
}
