/*
 * Pairs a string key with a weakly held view, so holding the key never keeps the view alive.
 */
package app.tasks

import android.view.View
import java.lang.ref.WeakReference

class ViewRef(view: View, val viewMapKey: String) {
    @JvmField
    val viewReference = WeakReference<View>(view)

    fun getViewReference(): View? = viewReference?.get()
}
