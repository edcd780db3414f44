package com.briteto.parent.dashboard

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * The binding of the layout this activity set as its content, made on first use by the binding
 * class's static bind(View) (so it must not be read before setContentView).
 */
internal inline fun <reified T : ViewBinding> Activity.viewBinding(): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) {
        val content = findViewById<ViewGroup>(android.R.id.content)
        val root: View = content.getChildAt(0)
        T::class.java.getMethod("bind", View::class.java).invoke(null, root) as T
    }
