// Stand-in for R8-merged library members under one name: androidx.viewbinding.ViewBindings.findChildViewById
// (h), the lazily built Icons.Outlined.Refresh cache field of material-icons (c), kotlin.io.println (D)
// and kotlin.math.roundToInt (x).
@file:Suppress("unused")

package uk

import android.view.View
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.viewbinding.ViewBindings
import kotlin.math.roundToInt

object a_2 {
    /** The cached Outlined.Refresh icon; null until first built. */
    @JvmStatic
    var c: ImageVector? = null

    /** ViewBindings.findChildViewById(rootView, id). */
    @JvmStatic
    fun <T : View> h(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)

    /** kotlin.io.println(message): prints a failure message (the QR encoder's WriterException). */
    @JvmStatic
    fun D(message: Any?) = println(message)

    /** kotlin.math.roundToInt(value). */
    @JvmStatic
    fun x(value: Float): Int = value.roundToInt()
}
