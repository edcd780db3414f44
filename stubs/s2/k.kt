// Stand-in for androidx.compose.ui.layout.ContentScale's companion values under the R8-renamed holder s2.k.
@file:Suppress("unused")

package s2

import androidx.compose.ui.layout.ContentScale

object k {
    /** ContentScale.Fit. */
    @JvmField val b: ContentScale = ContentScale.Fit
}
