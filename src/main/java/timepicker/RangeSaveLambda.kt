@file:Suppress("UNCHECKED_CAST")

package timepicker

import androidx.compose.foundation.lazy.LazyListState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The rule editor's coroutine after a time range is added (app.melnelin.ComposeRecomposeLambda kind 23): the list
 * scrolls to its last item so the range settings stay in view (index clamped at 0 for an empty list).
 */
class RangeSaveLambda(private val listState: LazyListState, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Any?>, Any?> {
    private val body: suspend CoroutineScope.() -> Unit = {
        listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (body as Function2<CoroutineScope, Continuation<Any?>, Any?>).invoke(scope, completion)
}
