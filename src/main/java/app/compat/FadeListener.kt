package app.compat

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import app.data.Holder

/** Kind 2: hides the action mode view once it has faded out and drops the finished animator. */
class FadeListener(@JvmField val holder: Holder, @JvmField val kind: Int) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        val delegate = holder.second as CompatDelegate
        delegate.actionModeView?.visibility = View.GONE
        delegate.actionModePopup?.dismiss()
        delegate.fadeAnim?.setListener(null)
        delegate.fadeAnim = null
        delegate.subDecor.requestApplyInsets()
    }
}
