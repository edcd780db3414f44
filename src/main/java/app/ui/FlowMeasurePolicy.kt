/*
 * Lays out children in wrapping rows: each child is measured with the full incoming constraints
 * and appended to the current row until the next one, plus the horizontal gap, would exceed
 * maxWidth. placeRow flushes a finished row, recording its height and y offset and growing the
 * running width and height. The reported size is raised to the minimum constraints, and
 * FlowRowsPlacement receives the rows, width and offsets. rows is filled by inserting at index 0,
 * so it runs from newest row to oldest, while rowHeights and rowOffsets run oldest first.
 */
package app.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.ui.FlowRowsPlacement
import app.ui.l
import kotlin.jvm.internal.Ref

class FlowMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val scope = this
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
            val placeable = measurables[i].measure(constraints)
            // The overflow check only runs when the row already holds an item, so a child wider
            // than maxWidth still gets a row of its own. Example at 1px per dp: maxWidth 300,
            // spacing 8, rowWidth 250 and width 60 give 318 > 300, so the row is flushed.
            if (!currentRow.isEmpty()) {
                // Start a new row when the item no longer fits.
                if (scope.run { spacing.dp.roundToPx() } + rowWidth.element + placeable.width > constraints.maxWidth) {
                    placeRow(rows, totalHeight, scope, currentRow, rowHeights, rowHeight, rowOffsets, maxWidth, rowWidth)
                }
            }
            // The gap is added only between items; right after a flush the row is empty and the
            // new item starts at width 0.
            if (!currentRow.isEmpty()) {
                rowWidth.element = scope.run { spacing.dp.roundToPx() } + rowWidth.element
            }
            currentRow.add(placeable)
            rowWidth.element += placeable.width
            rowHeight.element = Math.max(rowHeight.element, placeable.height)
        }
        // The last partial row is never flushed inside the loop, so it is flushed here.
        if (!currentRow.isEmpty()) {
            placeRow(rows, totalHeight, scope, currentRow, rowHeights, rowHeight, rowOffsets, maxWidth, rowWidth)
        }
        val width = Math.max(maxWidth.element, constraints.minWidth)
        val height = Math.max(totalHeight.element, constraints.minHeight)
        return scope.layout(width, height, placementBlock = FlowRowsPlacement(rows, scope, width, rowOffsets))
    }

    companion object {
        // Moves the pending items into a new row and advances the running height.
        @JvmStatic
        fun placeRow(
            rows: ArrayList<Any?>,
            totalHeight: Ref.IntRef,
            scope: MeasureScope,
            currentRow: ArrayList<Any?>,
            rowHeights: ArrayList<Any?>,
            rowHeight: Ref.IntRef,
            rowOffsets: ArrayList<Any?>,
            maxWidth: Ref.IntRef,
            rowWidth: Ref.IntRef
        ) {
            // The row gap goes in before every row except the first. Example with gap 8: a first
            // row of height 40 gets offset 0 and total 40; the second row gets offset 48.
            val rowSpacing = l.d
            if (!rows.isEmpty()) {
                totalHeight.element = scope.run { rowSpacing.dp.roundToPx() } + totalHeight.element
            }
            rows.add(0, currentRow.toList())
            rowHeights.add(rowHeight.element)
            // The offset is recorded after the gap and before this row's height is added, so it
            // marks the row's top edge.
            rowOffsets.add(totalHeight.element)
            totalHeight.element += rowHeight.element
            maxWidth.element = Math.max(maxWidth.element, rowWidth.element)
            // Resetting the row accumulators lets the caller start the next row from zero width
            // and height.
            currentRow.clear()
            rowWidth.element = 0
            rowHeight.element = 0
        }
    }
}
