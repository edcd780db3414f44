// Stand-in for the insets listener of androidx.compose.foundation.layout.WindowInsetsHolder (internal in the
// library): it keeps the last insets a view was given, follows insets animations, and asks for insets again when
// the view is attached.
package h0

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class InsetsListener :
    WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE),
    OnApplyWindowInsetsListener,
    View.OnAttachStateChangeListener {

    /** The last insets the view was given (null before any). */
    @Volatile
    var insets: WindowInsetsCompat? = null
        private set

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        this.insets = insets
        return insets
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        this.insets = insets
        return insets
    }

    override fun onViewAttachedToWindow(view: View) {
        ViewCompat.requestApplyInsets(view)
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
