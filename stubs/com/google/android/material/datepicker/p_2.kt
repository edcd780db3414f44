// Stand-in for the served Material library's calendar (R8-renamed; its selector toggle is package-private):
// switches the date picker between the year grid and the day view.
package com.google.android.material.datepicker

import android.view.View

class p_2(@JvmField val yearView: View, @JvmField val dayView: View) {

    /** Shows the year grid when the day view is showing, and the day view otherwise. */
    fun i() {
        val showYears = dayView.visibility == View.VISIBLE
        yearView.visibility = if (showYears) View.VISIBLE else View.GONE
        dayView.visibility = if (showYears) View.GONE else View.VISIBLE
    }
}
