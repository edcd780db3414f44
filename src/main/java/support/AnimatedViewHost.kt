package support

import android.view.View

/**
 * Holds the view a property animation runs on; each animation frame redraws that view's parent.
 */
interface AnimatedViewHost {
    val animatedView: View
}
