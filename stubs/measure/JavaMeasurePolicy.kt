// Stand-in for androidx.compose.ui.layout.MeasurePolicy as Java code can implement it: the real interface's
// measure takes Constraints (a value class), so its JVM name is mangled and a Java class cannot override it.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package measure

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/** A MeasurePolicy whose measure takes the constraints in their packed Long form. */
abstract class JavaMeasurePolicy : MeasurePolicy {
    abstract fun measure(measureScope: MeasureScope, measurables: List<Measurable>, constraints: Long): MeasureResult

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult =
        measure(this, measurables, constraints.value)

    companion object {
        /** Measurable.measure(constraints) with the packed constraints. */
        @JvmStatic
        fun measureChild(measurable: Measurable, constraints: Long): Placeable = measurable.measure(Constraints(constraints))

        /** MeasureScope.layout(width, height) { placement(this) }. */
        @JvmStatic
        fun layout(measureScope: MeasureScope, width: Int, height: Int, placement: Function1<*, *>): MeasureResult {
            @Suppress("UNCHECKED_CAST") val block = placement as (Placeable.PlacementScope) -> Any?
            return measureScope.layout(width, height) { block(this) }
        }
    }
}
