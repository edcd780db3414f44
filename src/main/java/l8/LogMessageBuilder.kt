package l8

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press feedback for the title bar's buttons: while pressed the view is dimmed and slightly shrunk, and it
 * returns to normal on release or cancel. It never consumes the event, so clicks still reach the view.
 * [kind] 2 is the title-bar feedback (the only kind used).
 */
class LogMessageBuilder(private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().alpha(PRESSED_ALPHA).scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE)
                .setDuration(DURATION_MS).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setDuration(DURATION_MS).start()
        }
        return false
    }

    private companion object {
        const val PRESSED_ALPHA = 0.6f
        const val PRESSED_SCALE = 0.94f
        const val DURATION_MS = 100L
    }
}
