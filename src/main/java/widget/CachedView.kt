package widget

import android.content.Context
import android.widget.FrameLayout
import java.lang.ref.WeakReference

/**
 * A view that registers itself in [instances] so that all live ones can be released and detached
 * at once.
 */
open class CachedView(context: Context) : FrameLayout(context) {
    /** Releases what the view holds (players, loaders ...). */
    interface Controller {
        fun release()
    }

    @JvmField
    var listener: Any? = null

    @JvmField
    var controller: Controller? = null

    init {
        instances.add(WeakReference(this))
    }

    companion object {
        @JvmField
        val instances: ArrayList<WeakReference<CachedView>> = ArrayList()
    }
}
