// Stand-in for androidx.compose.foundation.layout.Arrangement (R8-renamed): the arrangements the code uses, named
// in declaration order (Start, End, Top, Bottom, Center).
@file:Suppress("unused")

package h0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp

object i_2 {
    /** Arrangement.Start. */
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    /** Arrangement.End. */
    @JvmField val b: Arrangement.Horizontal = Arrangement.End
    /** Arrangement.Top. */
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    /** Arrangement.Bottom. */
    @JvmField val d: Arrangement.Vertical = Arrangement.Bottom
    /** Arrangement.Center. */
    @JvmField val e: Arrangement.HorizontalOrVertical = Arrangement.Center

    /** Arrangement.spacedBy(space), space in dp. */
    @JvmStatic
    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(space))
}
