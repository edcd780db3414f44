// Stand-in for material's R8-renamed ViewUtils pieces used by inset callbacks: RelativePadding (the view's
// start/top/end/bottom padding saved before insets apply) and isLayoutRtl.
package layout

import android.view.View
import androidx.core.view.ViewCompat

class PaddingSnapshot(
    @JvmField var start: Int,
    @JvmField var top: Int,
    @JvmField var end: Int,
    @JvmField var bottom: Int,
) {
    /** The view's current relative padding. */
    constructor(view: View) : this(
        ViewCompat.getPaddingStart(view), view.paddingTop, ViewCompat.getPaddingEnd(view), view.paddingBottom
    )
}

object ViewDirection {
    @JvmStatic
    fun isRtl(view: View): Boolean = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
}
