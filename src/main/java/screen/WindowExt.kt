package screen

import android.view.Window
import systembar.NavigationBarHelper

/** Window settings of edge-to-edge screens. */
object WindowExt {
    /** No contrast scrim over a transparent navigation bar (API 29+). */
    @JvmStatic
    fun disableNavigationBarContrast(window: Window) = NavigationBarHelper.setup(window)
}
