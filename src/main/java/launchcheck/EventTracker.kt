package launchcheck

import android.app.Activity
import android.content.Intent
import android.util.Log

object EventTracker {
    /**
     * True when [activity] was started again from the launcher on top of a task that already runs
     * the app; it should then finish and leave the existing screens in front.
     */
    @JvmStatic
    fun interceptLaunch(activity: Activity, from: String): Boolean {
        val intent = activity.intent ?: return false
        val fromLauncher = Intent.ACTION_MAIN == intent.action && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
        val intercept = fromLauncher && !activity.isTaskRoot
        if (intercept) Log.i("EventTracker", "interceptLaunch $from")
        return intercept
    }

    /** True when the app already runs under [activity] (see [interceptLaunch]): the home screen is not opened again. */
    @JvmStatic
    fun isReopen(activity: Activity, from: String): Boolean = interceptLaunch(activity, from)
}
