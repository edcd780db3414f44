package app.callback

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

/** The bounds handed down the composition (left, top, right, bottom). */
typealias BoundsData = Rect

/** A copy of the four edges of a [BoundsData], taken when it was read. */
data class BoundsSnapshot(val left: Float, val top: Float, val right: Float, val bottom: Float)

/** The composition local that carries the bounds; null when none is provided. */
object DefaultsKey {
    @JvmField
    val instance: ProvidableCompositionLocal<BoundsData?> = staticCompositionLocalOf { null }
}

/** A node that reads [DefaultsKey.instance] and keeps it with a snapshot (ActionDispatcher kind 5). */
open class BoundsHolder : Modifier.Node(), CompositionLocalConsumerModifierNode {
    var bounds: BoundsData? = null
    var boundsSnapshot: BoundsSnapshot? = null
}
