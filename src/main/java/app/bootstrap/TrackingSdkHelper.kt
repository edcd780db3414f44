package app.bootstrap

import android.content.Context
import android.util.Log

/**
 * Starts the ad-attribution and event-tracking SDKs once the user has agreed to the privacy
 * policy (on app start with a signed-in user, and after login). Those SDKs are not linked in this
 * build, so starting only records that tracking was allowed.
 */
object TrackingSdkHelper {
    @Volatile
    @JvmStatic
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    @JvmOverloads
    fun init(context: Context? = null) {
        if (isInitialized) return
        isInitialized = true
        Log.i("TrackingSdkHelper", "tracking allowed" + (context?.packageName?.let { " for $it" } ?: ""))
    }
}
