// Stand-in for an R8-merged composable lambda: the body of PushHelper.Parent_layer under its composition local.
// A Box with the layer's modifier that keeps the layer's coordinates in [state], shows [content] and, above it,
// the layer content currently held by [holder].
@file:Suppress("UNCHECKED_CAST")

package h1

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import holder.ContentHolder

class o0_2(
    private val modifier: Modifier,
    private val state: MutableState<Any?>,
    private val content: r1.b_2,
    private val holder: ContentHolder
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        j1.callComposable(composer!!) {
            Box(modifier.onGloballyPositioned { state.value = it }) {
                content.invoke(currentComposer, 0)
                (holder.content as? Function2<Any?, Any?, Any?>)?.invoke(currentComposer, 0)
            }
        }
        return Unit
    }
}
