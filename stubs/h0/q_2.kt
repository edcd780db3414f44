// Stand-ins for BoxWithConstraints' pieces (foundation.layout; its scope implementation is internal in the served
// foundation) under R8-renamed names: q_2 = the scope (the measure scope as its density, and the packed constraints),
// f_2 = Arrangement.Horizontal.
package h0

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

class q_2(@JvmField val scope: Density, @JvmField val constraints: Long) : Density by scope {
    val maxWidth get() = Constraints(constraints).maxWidth.toDp()
    val maxHeight get() = Constraints(constraints).maxHeight.toDp()
}

typealias f_2 = androidx.compose.foundation.layout.Arrangement.Horizontal
