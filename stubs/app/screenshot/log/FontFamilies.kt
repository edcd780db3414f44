// Stand-in for androidx.compose.ui.text.font.FontWeight constants under this name (the weights of j3.l).
@file:Suppress("unused")

package app.screenshot.log

import androidx.compose.ui.text.font.FontWeight

object FontFamilies {
    @JvmField val BUTTON: FontWeight = j3.l.g
    @JvmField val LABEL: FontWeight = j3.l.f
    @JvmField val title: FontWeight = j3.l.g
    @JvmField val titleFont: FontWeight = j3.l.g
    @JvmField val medium: FontWeight = j3.l.e
    @JvmField val regular: FontWeight = j3.l.d
}
