package host

import android.view.ViewGroup
import tip.PermissionTipView

/** Removes the permission tip banners. */
object TipManager {
    @JvmStatic
    fun hideAll() {
        val views = PermissionTipView.tipViews
        for (ref in views.toList()) {
            val view = ref.get() ?: continue
            (view.parent as? ViewGroup)?.removeView(view)
        }
        views.clear()
    }
}
