package compat

import android.view.Window
import systembar.NavigationBarHelper

/** Navigation-bar settings of edge-to-edge screens. */
object NavigationBarCompat {
    /** No contrast scrim over a transparent navigation bar (API 29+). */
    @JvmStatic
    fun apply(window: Window) = NavigationBarHelper.setup(window)
}
