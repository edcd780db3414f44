package app

import androidx.appcompat.app.AppCompatDelegate

/** Applies the app's theme setting (follow the system, light or dark) to every screen. */
object ThemeHelper {
    /** [mode] is an AppCompatDelegate night mode: -1 follow the system, 1 light, 2 dark. */
    @JvmStatic
    fun setNightMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
