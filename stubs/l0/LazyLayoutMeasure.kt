// Stand-ins for LazyLayout's measuring (foundation.lazy.layout; the item content factory and the measure scope
// implementation are internal in the served foundation) under R8-renamed names: s_2 = the item content factory
// (the content of each index), w_2 = the measure scope over a subcompose scope, v_2 = the measure policy.
package l0

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

class s_2(@JvmField val itemContent: (Int) -> @Composable () -> Unit)

class w_2(@JvmField val state: s_2, @JvmField val scope: SubcomposeMeasureScope) : SubcomposeMeasureScope by scope {
    /** Subcomposes item [index] and measures what it emits. */
    fun measure(index: Int, constraints: Long): List<Placeable> =
        scope.subcompose(index, state.itemContent(index)).map { it.measure(Constraints(constraints)) }
}

fun interface v_2 {
    fun a(scope: w_2, constraints: Long): MeasureResult
}
