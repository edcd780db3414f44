package com.drabelia.mkwebview.model

import androidx.lifecycle.ViewModel

/**
 * Activity-scoped state shared by [com.drabelia.mkwebview.MKWebViewActivity] and its web
 * fragment: whether the page asked for free (sensor) rotation. It survives recreation, so a
 * rotation turned on by the page stays on after the activity is rebuilt.
 */
class OrientationViewModel : ViewModel() {
    var supportRotation: Boolean = false

    val isSupportRotation: Boolean
        get() = supportRotation
}
