// Stand-in for Coil's ViewTargetRequestManager (internal to Coil 2, so not callable by name): the
// per-view record of the image request loading into that view.
package app.image

import android.view.View
import coil.request.Disposable

/**
 * Kept as a tag on one view (see app.image2.getRequestManager). Holds the request currently loading
 * into [view] and cancels it when the view leaves the window.
 */
class RequestManager(val view: View) : View.OnAttachStateChangeListener {

    /** The request now loading into the view; a newer one replaces (and cancels) it. */
    @Volatile
    var currentRequest: Disposable? = null
        set(value) {
            val old = field
            if (old != null && old !== value) old.dispose()
            field = value
        }

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        currentRequest?.dispose()
        currentRequest = null
    }
}
