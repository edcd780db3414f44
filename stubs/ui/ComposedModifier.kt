// Stand-in for androidx.compose.ui's Modifier.composed under the name the decompiled code uses: the factory is a
// plain Function3 (modifier, composer, changed) that casts the composer to the runtime wrapper, so it is handed a
// wrapped composer (j1.s_2).
@file:Suppress("UNCHECKED_CAST")

package ui

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

object ComposedModifier {
    /** [modifier] followed by the modifier [factory] builds in the composition of each element it is applied to. */
    @JvmStatic
    fun composed(modifier: Modifier, factory: Function3<*, *, *, *>): Modifier =
        modifier.composed {
            (factory as Function3<Any?, Any?, Any?, Any?>).invoke(this, j1.s_2.wrap(currentComposer), 0) as Modifier
        }
}
