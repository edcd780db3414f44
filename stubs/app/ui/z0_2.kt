// Stand-in for androidx.compose.material3.IconKt (R8-renamed): Icon with an explicit composer.
@file:Suppress("unused")

package app.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import j1.callComposable
import j1.isDefault

object z0_2 {
    /** Icon(painter or image, contentDescription, modifier, tint); tint is a packed Color. */
    @JvmStatic
    fun a(icon: Any, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Any, changed: Int) {
        b(icon, contentDescription, modifier, tint, composer, changed, 0)
    }

    /** Icon(imageVector, contentDescription, modifier, tint); bit 2 of [default] modifier, bit 3 tint. */
    @JvmStatic
    fun b(icon: Any, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Any, changed: Int, default: Int) {
        val m = if (isDefault(default, 2) || modifier == null) Modifier else modifier
        callComposable(composer) {
            val t = if (isDefault(default, 3)) LocalContentColor.current else j1.color(tint)
            when (icon) {
                is ImageVector -> Icon(icon, contentDescription, m, t)
                is Painter -> Icon(icon, contentDescription, m, t)
                is ImageBitmap -> Icon(icon, contentDescription, m, t)
                else -> error("not an icon: $icon")
            }
        }
    }
}
