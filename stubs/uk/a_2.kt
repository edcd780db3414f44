// Stand-in for two R8-merged library members under one name: androidx.viewbinding.ViewBindings.findChildViewById
// (h) and the lazily built Icons.Outlined.Refresh cache field of material-icons (c).
@file:Suppress("unused")

package uk

import android.view.View
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.viewbinding.ViewBindings

object a_2 {
    /** The cached Outlined.Refresh icon; null until first built. */
    @JvmStatic
    var c: ImageVector? = null

    /** ViewBindings.findChildViewById(rootView, id). */
    @JvmStatic
    fun <T : View> h(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
