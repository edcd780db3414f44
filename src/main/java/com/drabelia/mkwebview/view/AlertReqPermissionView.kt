package com.drabelia.mkwebview.view

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.drabelia.mkwebview.R
import java.lang.ref.WeakReference

/** Note shown at the top of a screen while the camera permission is asked for a scan. */
object AlertReqPermissionView {
    private var shown: WeakReference<TextView>? = null

    @JvmStatic
    fun show(activity: Activity?) {
        activity ?: return
        hidden()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val view = TextView(activity)
        view.setText(R.string.mkwebview_premion_tip)
        view.setPadding(32, 24, 32, 24)
        view.setBackgroundColor(0xEEFFFFFF.toInt())
        content.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        shown = WeakReference(view)
    }

    @JvmStatic
    fun hidden() {
        val view = shown?.get()
        (view?.parent as? ViewGroup)?.removeView(view)
        shown = null
    }
}
