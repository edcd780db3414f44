package dialog

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties dialog clean-up to an activity: [task] runs when the activity is destroyed (at once when it
 * is already finishing).
 */
object DialogManager {
    @JvmStatic
    fun attach(activity: Activity, task: Runnable) {
        if (activity.isFinishing || activity.isDestroyed) {
            task.run()
            return
        }
        val owner = activity as? LifecycleOwner ?: return
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                task.run()
            }
        })
    }
}
