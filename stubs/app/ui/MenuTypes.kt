// Stand-in for androidx.compose.material3 menu pieces under their R8-renamed names: MenuItemColors (MenuItemColors), the
// ripple factory (g3_2) and the theme typography the menu item reads (z5_2; LocalTypography is internal to
// material3, so it is read through MaterialTheme).
@file:Suppress("unused")

package app.ui

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ripple
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import j1.callComposable
import j1.isDefault
import androidx.compose.material3.MenuItemColors

/** RippleKt: ripple(bounded, radius, color). */
object g3_2 {
    /** ripple(bounded, radius in dp); default bits 1 radius (unspecified), 2 color (unspecified, always). */
    @JvmStatic
    fun a(default: Int, radius: Float, bounded: Boolean): IndicationNodeFactory =
        ripple(bounded = bounded, radius = if (isDefault(default, 1)) Dp.Unspecified else Dp(radius), color = Color.Unspecified)
}

/** The theme's Typography as the menu item reads it. */
object z5_2 {
    /** MaterialTheme.typography.labelLarge, read through [composer]. */
    @JvmStatic
    fun m(composer: Any): TextStyle {
        var style: TextStyle? = null
        callComposable(composer) { style = MaterialTheme.typography.labelLarge }
        return style!!
    }
}
