// Stand-in for androidx.compose.foundation.contextmenu's UI file class (R8-renamed c0.g_2): c = the context menu's
// item, ContextMenuItem(label, enabled, colors, modifier, leadingIcon, onClick), restarted by the merged recompose
// lambda (internal in the served foundation; the restart passes no enabled flag: its items are enabled).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST", "unused")

package c0

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object g_2 {
    @JvmStatic
    fun c(
        label: String, colors: Any, modifier: Modifier, leadingIcon: Function3<*, *, *, *>?,
        onClick: Function0<*>, composer: Any, changed: Int,
    ) {
        val icon = leadingIcon as (@Composable (Color) -> Unit)?
        j1.callComposable(composer) { ContextMenuItem(label, true, colors as ContextMenuColors, modifier, icon) { onClick.invoke() } }
    }
}
