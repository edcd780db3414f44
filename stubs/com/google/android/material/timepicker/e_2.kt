// Stand-in for the served Material library's radial clock-face group (R8-renamed; its layout update is
// package-private): lays the group's children out again.
package com.google.android.material.timepicker

import android.view.ViewGroup

class e_2(@JvmField val group: ViewGroup) {

    /** Re-lays out the group so its children take their places on the circle again. */
    fun g() {
        group.requestLayout()
    }
}
