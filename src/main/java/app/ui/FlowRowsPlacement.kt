package app.ui

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.dp

/**
 * Places the rows FlowMeasurePolicy measured: each row's items left to right at that row's offset. [rows] holds
 * the newest row first (FlowMeasurePolicy inserts at the front), [rowOffsets] the offsets in row order.
 */
class FlowRowsPlacement(
    private val rows: List<Any?>,
    private val scope: MeasureScope,
    private val width: Int,
    private val rowOffsets: List<Any?>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placement: Placeable.PlacementScope) {
        rows.asReversed().forEachIndexed { index, row ->
            var x = 0
            for (placeable in row as List<*>) {
                placeable as Placeable
                with(placement) { placeable.placeRelative(x, rowOffsets[index] as Int) }
                x += placeable.width + scope.run { l.c.dp.roundToPx() }
            }
        }
    }
}
