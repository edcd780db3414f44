package ui

import android.app.Activity
import com.drabelia.mkbase.utils.ToastHelper

/** Shows a failed request's [message] as a toast, unless [activity] is already going away. */
class ErrorMessageRunnable(private val activity: Activity, private val message: String) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        ToastHelper.show(message)
    }
}
