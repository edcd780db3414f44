package loading

import android.content.Context
import android.widget.FrameLayout
import java.lang.ref.WeakReference

/**
 * Full-screen loading overlay put over an activity's content; the shown ones are tracked weakly in
 * [views] so they can all be removed at once.
 */
class ListHolder(context: Context) : FrameLayout(context) {
    companion object {
        @JvmField
        val views: MutableList<WeakReference<*>> = ArrayList()
    }
}
