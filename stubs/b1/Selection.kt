// Stand-in for Compose foundation's selection-handle semantics (internal there) under their R8-renamed names: the
// position provider of a handle (k), the semantics key (j0_2.c), the value stored under it (i0_2) and the anchor
// of a handle (h0_2).
package b1

import androidx.compose.ui.semantics.SemanticsPropertyKey

/** OffsetProvider: the handle's position (a packed Offset). */
typealias k = selection.OffsetProvider

/** Where a handle is anchored against its position. */
enum class h0_2 { Left, Middle, Right }

/** One selection handle: which one, where (packed Offset), how it is anchored, and whether it shows. */
data class i0_2(val handle: q0.g0_2, val position: Long, val anchor: h0_2, val visible: Boolean)

object j0_2 {
    /** SelectionHandleInfoKey. */
    @JvmField
    val c: SemanticsPropertyKey<i0_2> = SemanticsPropertyKey("SelectionHandleInfo")
}
