package sdkutil

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Swallows every touch, so the views underneath can't be used (e.g. under a loading overlay). */
class ConsumeTouchListener(@JvmField val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
