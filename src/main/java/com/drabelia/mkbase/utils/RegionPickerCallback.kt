package com.drabelia.mkbase.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's activity stack: every created activity is added, every destroyed one removed, so the
 * last entry is the newest screen. Registered on the application by [AppUtils.initApplication].
 */
class RegionPickerCallback : java.util.AbstractList<Activity>(), Application.ActivityLifecycleCallbacks {
    @JvmField
    val callbacks: MutableList<Activity> = ArrayList()

    override val size: Int
        get() = callbacks.size

    override fun get(index: Int): Activity = callbacks[index]

    /** The newest activity that is still alive, or null. */
    val topActivity: Activity?
        get() = callbacks.lastOrNull { !it.isFinishing }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        callbacks.remove(activity)
        callbacks.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // A resumed screen moves to the top of the stack.
        if (callbacks.remove(activity)) callbacks.add(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        callbacks.remove(activity)
    }
}
