// Stand-in for androidx.compose.foundation.lazy (R8-renamed): LazyListScope (LazyListScope), LazyItemScope (LazyItemScope),
// LazyListState (LazyListState) and LazyListScope.item. The scope is the real one, so item stands under its own name
// (LazyListScopes) and the call sites name it; it calls the real LazyListScope.item.
@file:Suppress("unused")

package j0

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import j1.DecompiledLambda

object LazyListScopes {
    /** item(key) { content }: [content] is a decompiled (itemScope, composer, changed) lambda; bit 0 of [mask] = no key. */
    @JvmStatic
    fun f(scope: LazyListScope, key: Any?, content: Any, mask: Int) {
        scope.item(key = if (mask and 1 != 0) null else key, content = DecompiledLambda.scoped<LazyItemScope>(content))
    }
}

/**
 * items(count, key, contentType) { index -> itemContent } under its renamed name `g`: [key] and [contentType] are
 * (index) -> Any? functions (or null), [itemContent] a decompiled (itemScope, index, composer, changed) lambda.
 */
@Suppress("UNCHECKED_CAST")
fun LazyListScope.g(count: Int, key: Any?, contentType: Any?, itemContent: Any) {
    val type = contentType as ((Int) -> Any?)?
    items(count, key as ((Int) -> Any)?, { index -> type?.invoke(index) }) { index ->
        val composer = j1.s_2.wrap(androidx.compose.runtime.currentComposer)
        // A ComposableLambda (r1.b_2) is Function2 to Function4; a Kotlin cast to Function4 would see arity 2 only.
        if (itemContent is lambdas.ComposableLambda) itemContent.invoke(this, index, composer, 0)
        else (itemContent as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(this, index, composer, 0)
    }
}
