// Stand-ins for BoxWithConstraints' pieces (foundation.layout; its scope implementation is internal in the served
// foundation) under R8-renamed names: q_2 = the scope (the measure scope as its density, and the packed constraints),
// Arrangement.Horizontal = Arrangement.Horizontal.
package h0

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.foundation.layout.Arrangement

class q_2(@JvmField val scope: Density, @JvmField val constraints: Long) : Density by scope {
    val maxWidth get() = Constraints(constraints).maxWidth.toDp()
    val maxHeight get() = Constraints(constraints).maxHeight.toDp()
}

