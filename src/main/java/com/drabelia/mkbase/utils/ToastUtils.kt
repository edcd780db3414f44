package com.drabelia.mkbase.utils

import android.os.Looper
import android.widget.Toast

/**
 * Shows short messages to the user. Every call may come from any thread: the toast is shown on
 * the main thread, and a new toast replaces the one still showing. Empty messages are skipped.
 */
object ToastUtils {
    private var current: Toast? = null

    private fun display(text: CharSequence?, duration: Int) {
        if (text.isNullOrBlank()) return
        val task = Runnable {
            current?.cancel()
            val toast = Toast.makeText(AppUtils.getApplication(), text, duration)
            current = toast
            toast.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else AppUtils.mainHandler.post(task)
    }

    private fun durationOf(duration: Int): Int =
        if (duration == Toast.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT

    @JvmStatic
    fun show(text: CharSequence?) = display(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun show(resId: Int) = display(AppUtils.getApplication().getString(resId), Toast.LENGTH_SHORT)

    /** [duration] is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    @JvmStatic
    fun show(duration: Int, text: CharSequence?) = display(text, durationOf(duration))

    @JvmStatic
    fun showShort(text: CharSequence?) = display(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showText(text: CharSequence?) = display(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showError(text: CharSequence?) = display(text, Toast.LENGTH_LONG)

    @JvmStatic
    fun showResource(resId: Int) = show(resId)

    @JvmStatic
    fun showRes(resId: Int) = show(resId)

    @JvmStatic
    fun showWithDuration(duration: Int, text: CharSequence?) = display(text, durationOf(duration))

    @JvmStatic
    fun showToast(text: CharSequence?) = display(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToast(duration: Int, text: CharSequence?) = display(text, durationOf(duration))

    /** Always long; [type] is the message kind (0 = plain). */
    @JvmStatic
    fun showLongToast(type: Int, text: CharSequence?) = display(text, Toast.LENGTH_LONG)

    @JvmStatic
    fun toast(duration: Int, text: CharSequence?) = display(text, durationOf(duration))

    /** Short toast (the name the shrunk callers use). */
    @JvmStatic
    fun c(text: CharSequence?) = display(text, Toast.LENGTH_SHORT)

    /** Hides the toast that is showing, if any. */
    @JvmStatic
    fun cancelToast() {
        val task = Runnable {
            current?.cancel()
            current = null
        }
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else AppUtils.mainHandler.post(task)
    }
}
