package startup

import android.app.Application
import android.util.Log

/**
 * Start-up work that may only run after the privacy agreement was accepted. The analytics SDK it
 * starts is not part of this build, so only the start is logged.
 */
object StartupInitializer {
    @Volatile
    private var initialised = false

    @JvmStatic
    fun init(app: Application) {
        if (initialised) return
        initialised = true
        Log.i("StartupInitializer", "init ${app.packageName}")
    }
}
