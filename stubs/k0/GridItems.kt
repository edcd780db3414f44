// Stand-in for Compose foundation's lazy grid internals (internal in the library) under R8-renamed names: an item's
// span (b_2, GridItemSpan's packed value a), the slot sizes of a grid (m_2: a gives the constraints of [span] slots
// from [slot]; e its span layout provider) and the provider of measured items (l).
package k0

import androidx.compose.ui.unit.Constraints

/** GridItemSpan: [a] holds the span (in the low bits). */
class b_2(@JvmField val a: Long)

/**
 * The slot sizes of a grid whose lines are [slotSizes] wide per slot, with [spacing] between slots; [e] is its
 * span layout provider; [a] packs the constraints of [span] slots starting at [slot] (fixed width, any height).
 */
class m_2(@JvmField val e: u_2, private val slotSizes: IntArray, private val spacing: Int, private val isVertical: Boolean) {
    fun a(slot: Int, span: Int): Long {
        var size = 0
        for (index in slot until minOf(slot + span, slotSizes.size)) size += slotSizes[index]
        size += spacing * (span - 1).coerceAtLeast(0)
        val fixed = size.coerceAtLeast(0)
        return if (isVertical) PackedConstraints.of(fixed, fixed, 0, Constraints.Infinity)
        else PackedConstraints.of(0, Constraints.Infinity, fixed, fixed)
    }
}

/**
 * The provider of measured items: [b] measures the item at [index] in [lane] taking [span] slots with the packed
 * [constraints]; [d] is the spacing passed along; [measure] does the measuring.
 */
class l(
    @JvmField val d: Int,
    private val measure: (index: Int, lane: Int, span: Int, constraints: Long, spacing: Int) -> Any?,
) {
    fun b(index: Int, lane: Int, span: Int, constraints: Long, spacing: Int): Any? = measure(index, lane, span, constraints, spacing)
}
