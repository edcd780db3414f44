package appswitch

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle

/**
 * Counts the app's switches between foreground and background. Each switch is stored in
 * [preferences] ("switch_count", "last_foreground_at", "last_background_at").
 */
object AppSwitchTracker {
    @JvmStatic
    var startTime: Long = 0L

    @JvmStatic
    var preferences: SharedPreferences? = null

    private var startedActivities = 0

    @JvmStatic
    val lifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            startedActivities++
            if (startedActivities == 1) record("last_foreground_at")
        }

        override fun onActivityStopped(activity: Activity) {
            if (startedActivities > 0) startedActivities--
            if (startedActivities == 0) record("last_background_at")
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityResumed(activity: Activity) = Unit
        override fun onActivityPaused(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
    }

    private fun record(key: String) {
        val prefs = preferences ?: return
        prefs.edit()
            .putLong(key, System.currentTimeMillis())
            .putInt("switch_count", prefs.getInt("switch_count", 0) + 1)
            .apply()
    }
}
