package navigation

import android.os.Build
import android.view.Window

/** Helpers for pages drawn behind a transparent gesture navigation bar. */
object GestureNavHepler {
    /** Stops the system from drawing its contrast scrim behind a transparent navigation bar (API 29+). */
    @JvmStatic
    fun disableNavigationBarContrast(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }
}
