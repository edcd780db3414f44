package windowcompat

import android.view.Window
import systembar.NavigationBarHelper

/** Window settings that exist from API 29 on. */
object Api29WindowHelper {
    /** No contrast scrim over a transparent navigation bar. */
    @JvmStatic
    fun apply(window: Window) = NavigationBarHelper.setup(window)
}
