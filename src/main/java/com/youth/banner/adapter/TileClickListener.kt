package com.youth.banner.adapter

import android.view.View
import android.widget.FrameLayout
import popup.InteractTapPopup

/**
 * Click listener of the app kept under this name: [kind] 1 is a tile of [InteractTapPopup] — the
 * tile at 1-based [index] becomes the chosen one and gets the border.
 */
class TileClickListener(
    private val target: Any,
    private val index: Int,
    private val kind: Int,
    private val view: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val popup = target as InteractTapPopup
                popup.currentIndex = index
                popup.highlightView(view as FrameLayout)
            }
            else -> throw IllegalArgumentException("TileClickListener kind $kind")
        }
    }
}
