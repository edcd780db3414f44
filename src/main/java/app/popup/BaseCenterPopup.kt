package app.popup

import android.content.Context
import android.view.Gravity
import android.view.WindowManager

/**
 * A popup shown in the middle of the screen: like [BasePopup] (layout [getImplLayoutId], [initView]
 * once, [show] / [dismiss]), as wide as its content but never wider than [getMaxWidth] nor 85% of
 * the screen.
 */
abstract class BaseCenterPopup(context: Context) : BasePopup(context) {

    /** The widest the popup may be, in px; 0 means only the screen limit applies. */
    open fun getMaxWidth(): Int = 0

    override val popupGravity: Int get() = Gravity.CENTER

    override fun popupWidth(): Int {
        val screenLimit = (resources.displayMetrics.widthPixels * 0.85f).toInt()
        val max = getMaxWidth()
        return if (max in 1 until screenLimit) max else if (max > 0) screenLimit else WindowManager.LayoutParams.WRAP_CONTENT
    }
}
