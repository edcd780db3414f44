// Stand-in for androidx.compose.foundation.layout.BoxScopeInstance (R8-renamed): align inside a Box.
@file:Suppress("unused")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class b_2 private constructor() {
    /** modifier.align(alignment) inside a Box. */
    fun a(modifier: Modifier, alignment: Alignment): Modifier = with(BoxScopeInstanceAccess.scope) { modifier.align(alignment) }

    /** Modifier.matchParentSize() inside a Box. */
    fun b(modifier: Modifier = Modifier): Modifier = with(BoxScopeInstanceAccess.scope) { modifier.matchParentSize() }

    companion object {
        /** The box scope. */
        @JvmField
        val a = b_2()
    }
}
