package tip

import android.content.Context
import android.widget.FrameLayout
import java.lang.ref.WeakReference

/** Banner shown over a screen while a runtime permission is being asked, telling what it is for. */
class PermissionTipView(context: Context) : FrameLayout(context) {
    var clickCallback: (() -> Unit)? = null

    companion object {
        /** Every banner currently shown, so they can all be removed at once. */
        @JvmStatic
        val tipViews: MutableList<WeakReference<PermissionTipView>> = mutableListOf()
    }
}
