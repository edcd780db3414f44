// Stand-in for androidx.compose.ui.unit's R8-renamed Constraints(...) factory with its default mask, returning the
// packed Long form the decompiled code passes around.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package unit

import androidx.compose.ui.unit.Constraints

object ConstraintsFactory {
    /** Constraints(minWidth, maxWidth); bit 0 of [mask] leaves minWidth at 0, bit 1 maxWidth at Infinity, and the heights stay 0 to Infinity. */
    @JvmStatic
    fun create(minWidth: Int, maxWidth: Int, mask: Int): Long =
        Constraints(
            minWidth = if (mask and 1 != 0) 0 else minWidth,
            maxWidth = if (mask and 2 != 0) Constraints.Infinity else maxWidth,
        ).value
}
