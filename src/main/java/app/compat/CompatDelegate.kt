package app.compat

import android.view.View
import android.view.Window
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatCallback
import androidx.appcompat.view.ActionMode
import androidx.core.view.ViewPropertyAnimatorCompat

/** The action-mode state of an activity's compat delegate. */
open class CompatDelegate(
    @JvmField val window: Window,
    @JvmField val appCompatCallback: AppCompatCallback?,
    @JvmField val subDecor: View,
    @JvmField val actionModeView: View?,
) {
    @JvmField var actionMode: ActionMode? = null
    @JvmField var actionModePopup: PopupWindow? = null
    @JvmField var fadeAnim: ViewPropertyAnimatorCompat? = null

    /** Shows the action mode popup at the top of the decor view. */
    @JvmField
    val showActionModePopup = Runnable {
        val popup = actionModePopup ?: return@Runnable
        popup.showAtLocation(actionModeView, android.view.Gravity.TOP or android.view.Gravity.FILL_HORIZONTAL, 0, 0)
    }

    /** Back goes to the action mode while one is shown. */
    open fun updateBackCallback() {}
}
