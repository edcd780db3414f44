package app.ui

import app.ui.h_2
import app.ui.l
import kotlin.jvm.internal.Ref

/**
 * Flow layout that places items left to right and wraps to a new row when the next item and its
 * spacing would exceed the maximum width.
 */
class FlowMeasurePolicy : s2.o0_2 {
    override fun j(scope: s2.q0_2, measurables: List<s2.n0_2>, constraints: Long): s2.p0_2 {
        val rows = ArrayList<Any?>()
        val rowHeights = ArrayList<Any?>()
        val rowOffsets = ArrayList<Any?>()
        val maxWidth = Ref.IntRef()
        val totalHeight = Ref.IntRef()
        val currentRow = ArrayList<Any?>()
        val rowWidth = Ref.IntRef()
        val rowHeight = Ref.IntRef()
        val spacing = l.c
        for (i in 0 until measurables.size) {
            val placeable = measurables[i].R(constraints)
            // The first item of a row never wraps, so an item wider than the maximum still gets a
            // row of its own.
            if (!currentRow.isEmpty()) {
                // Start a new row when the item no longer fits.
                if (scope.K(spacing) + rowWidth.element + placeable.b > r3.a_2.h(constraints)) {
                    placeRow(rows, totalHeight, scope, currentRow, rowHeights, rowHeight, rowOffsets, maxWidth, rowWidth)
                }
            }
            // Spacing goes only between items. For example, widths 40 and 50 with spacing 8 give a
            // row width of 98.
            if (!currentRow.isEmpty()) {
                rowWidth.element = scope.K(spacing) + rowWidth.element
            }
            currentRow.add(placeable)
            rowWidth.element += placeable.b
            rowHeight.element = Math.max(rowHeight.element, placeable.c)
        }
        // Flushes the last row, which the loop leaves pending.
        if (!currentRow.isEmpty()) {
            placeRow(rows, totalHeight, scope, currentRow, rowHeights, rowHeight, rowOffsets, maxWidth, rowWidth)
        }
        // The result is never smaller than the minimum constraints.
        val width = Math.max(maxWidth.element, r3.a_2.j(constraints))
        val height = Math.max(totalHeight.element, r3.a_2.i(constraints))
        return s2.q0_2.m(scope, width, height, h_2(rows, scope, width, rowOffsets))
    }

    companion object {
        // Moves the pending items into a new row and advances the running height.
        @JvmStatic
        fun placeRow(
            rows: ArrayList<Any?>,
            totalHeight: Ref.IntRef,
            scope: s2.q0_2,
            currentRow: ArrayList<Any?>,
            rowHeights: ArrayList<Any?>,
            rowHeight: Ref.IntRef,
            rowOffsets: ArrayList<Any?>,
            maxWidth: Ref.IntRef,
            rowWidth: Ref.IntRef
        ) {
            val rowSpacing = l.d
            // Row spacing goes only between rows. For example, heights 20 and 30 with spacing 4
            // give offsets 0 and 24 and a total of 54.
            if (!rows.isEmpty()) {
                totalHeight.element = scope.K(rowSpacing) + totalHeight.element
            }
            // Rows are inserted at the front, so they end up in reverse order, while rowHeights
            // and rowOffsets are appended in order.
            rows.add(0, hk.t_2.q0(currentRow))
            rowHeights.add(rowHeight.element)
            rowOffsets.add(totalHeight.element)
            totalHeight.element += rowHeight.element
            maxWidth.element = Math.max(maxWidth.element, rowWidth.element)
            currentRow.clear()
            rowWidth.element = 0
            rowHeight.element = 0
        }
    }
}
