/*
 * Builds the rows of a lazy list, one per element of `lst`. Each row's type comes from
 * ListGetLambda over the same list. Each row is rendered by ColorItemComposable, which shares the
 * activity, colours, coroutine scope, list state and scroll state captured here.
 */
package app.activity.actions

import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import kotlinx.coroutines.CoroutineScope
import j0.g
import r1.b_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

class TemporaryAccessListContent(
    private val lst: List<*>,
    private val handleDiameterPx: Int,
    private val activeRequestList: TemporaryAccessActivity,
    private val strokeWidthPx: PageColors,
    private val thumbRadiusPx: Float,
    private val scope: CoroutineScope,
    private val frContext: LazyListState,
    private val scrollBehavior: State<Any?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lz: LazyListScope) {
        val size = lst.size
        val itemType = ListGetLambda(lst, 0)
        val content = ColorItemComposable(
            lst,
            handleDiameterPx,
            activeRequestList,
            strokeWidthPx,
            thumbRadiusPx,
            scope,
            frContext,
            scrollBehavior,
        )
        // The item count comes from lst.size at the moment invoke runs, so an empty list gives
        // zero items. The content is wrapped by b_2 before being passed to g.
        lz.g(size, null, itemType, b_2(content, true, 2039820996))
    }
}
