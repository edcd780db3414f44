package app.report

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Small helpers of the reporting and dialog code. */
object ReportFactory {
    /**
     * Runs [onDestroy] once [activity] is destroyed (a dialog tied to it closes with it); an
     * activity without a lifecycle gets nothing bound.
     */
    @JvmStatic
    fun bind(activity: Activity, onDestroy: Function0<*>) {
        val owner = activity as? LifecycleOwner ?: return
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                onDestroy.invoke()
            }
        })
    }

    /** The given values as a read-only set, in order. */
    @JvmStatic
    fun setOf(values: Array<String>): Set<String> = linkedSetOf(*values)
}
