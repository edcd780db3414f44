package widget

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A progress panel laid over [container] (the activity's content view): a message, a horizontal
 * bar and the percentage. It shows as soon as it is built and goes away with [dismiss]. While it
 * is not cancelable, it takes every touch so the screen below can't be used.
 */
class ProgressDialogView(activity: Activity, message: CharSequence?, container: ViewGroup?) : FrameLayout(activity) {
    private val messageView = TextView(activity)
    private val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
    private val percentView = TextView(activity)
    private var cancelable = true

    init {
        setBackgroundColor(0x80000000.toInt())
        isClickable = true
        val panel = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            val pad = (20 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        messageView.text = message
        bar.max = 100
        percentView.gravity = Gravity.END
        panel.addView(messageView)
        panel.addView(bar, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        panel.addView(percentView)
        val width = (resources.displayMetrics.widthPixels * 0.75f).toInt()
        addView(panel, LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setValue(0)
        container?.addView(this, ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener { if (cancelable) dismiss() }
    }

    /** The progress in percent (0..100). */
    fun setValue(value: Int) {
        val percent = value.coerceIn(0, 100)
        bar.progress = percent
        percentView.text = "$percent%"
    }

    fun setProgressBarColor(color: Int) {
        bar.progressTintList = android.content.res.ColorStateList.valueOf(color)
    }

    fun setProgressTextColor(color: Int) {
        percentView.setTextColor(color)
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
        instances.remove(this)
        visibility = View.GONE
    }

    companion object {
        /** The panels that are shown. */
        @JvmField
        val instances: MutableList<ProgressDialogView> = ArrayList()
    }
}
