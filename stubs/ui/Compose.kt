// Stand-in for androidx.compose.ui names under this package: Modifier, Alignment.Horizontal, the alignments the
// screens name, the empty Modifier root and materializeModifier.
@file:Suppress("unused")

package ui

import androidx.compose.ui.Alignment

object Alignments {
    @JvmField val centerVertically: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val rowVertical: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val columnHorizontal: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val boxAlignment: Alignment = Alignment.TopStart
    @JvmField val contentAlignment: Alignment = Alignment.Center
    @JvmField val badgeAlignment: Alignment = Alignment.TopEnd
    @JvmField val badgeContentAlignment: Alignment = Alignment.Center
}

object ModifierMaterializer {
    /** materializeModifier(composer, modifier). */
    @JvmStatic
    fun materialize(composer: Any, modifier: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier = v1.a_2.c(composer, modifier)
}
