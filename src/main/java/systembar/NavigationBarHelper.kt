package systembar

import android.os.Build
import android.view.Window

/** Navigation-bar settings of edge-to-edge screens. */
object NavigationBarHelper {
    /** Keeps a transparent navigation bar transparent: no contrast scrim is drawn over it (API 29+). */
    @JvmStatic
    fun setup(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }
}
