package system

import android.os.Build
import android.view.Window

/** Navigation bar helpers of the screens that draw their own content under the bar. */
object NavigationBarUtils {
    /**
     * Stops the system from drawing a contrast scrim over a transparent navigation bar
     * (API 29 and later; earlier releases draw none).
     */
    @JvmStatic
    fun disableContrastEnforcement(window: Window) {
        if (Build.VERSION.SDK_INT >= 29) {
            window.isNavigationBarContrastEnforced = false
        }
    }
}
