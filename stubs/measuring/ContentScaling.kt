// Stand-in for androidx.compose.ui.layout.ContentScale constants under the name the decompiled code uses.
package measuring

import androidx.compose.ui.layout.ContentScale

object ContentScaling {
    /** ContentScale.Fit. */
    @JvmField val imageFit: ContentScale = ContentScale.Fit
}
