// Stand-in for androidx.compose.foundation.lazy (R8-renamed): LazyListScope (g_2), LazyItemScope (b_2),
// LazyListState (z_2) and LazyListScope.item. The scope is the real one, so item stands under its own name
// (LazyListScopes) and the call sites name it; it calls the real LazyListScope.item.
@file:Suppress("unused")

package j0

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import j1.DecompiledLambda

typealias g_2 = LazyListScope
typealias b_2 = LazyItemScope
typealias z_2 = LazyListState

object LazyListScopes {
    /** item(key) { content }: [content] is a decompiled (itemScope, composer, changed) lambda; bit 0 of [mask] = no key. */
    @JvmStatic
    fun f(scope: LazyListScope, key: Any?, content: Any, mask: Int) {
        scope.item(key = if (mask and 1 != 0) null else key, content = DecompiledLambda.scoped<LazyItemScope>(content))
    }
}
