package app.popup

import android.content.Context
import android.view.Gravity

/**
 * A popup shown in the middle of the screen: like [BasePopup] (layout [getImplLayoutId], [initView]
 * once, [show] / [dismiss]), as wide as its content but never wider than [getMaxWidth], or 85% of
 * the screen when that is 0.
 */
abstract class BaseCenterPopup(context: Context) : BasePopup(context) {

    /** The widest the popup may be, in px; 0 means 85% of the screen's width. */
    open fun getMaxWidth(): Int = 0

    override val popupGravity: Int get() = Gravity.CENTER

    override fun popupWidth(): Int {
        val max = getMaxWidth().takeIf { it > 0 } ?: (resources.displayMetrics.widthPixels * 0.85f).toInt()
        measure(MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        return measuredWidth
    }
}
