/*
 * invoke casts its argument to a LazyListScope and passes g the entry count, an ItemListAction
 * over the same list, and a SettingItemRow built from all seven constructor values and wrapped by
 * r1.b_2.
 */
package app.melnelin

import j0.g
import java.util.ArrayList
import androidx.compose.runtime.State

/**
 * Fills a lazy column with one row per entry of [itemList].
 */
class ListContentBuilder(
    val itemList: ArrayList<*>,
    val visibleStatIndex: Int,
    val childMode: PageColors,
    val extraOffset: Float,
    val progressBarModifier: kotlinx.coroutines.CoroutineScope,
    val refreshLazyToTop: androidx.compose.foundation.lazy.LazyListState,
    val saveString: State<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        val scope = o as androidx.compose.foundation.lazy.LazyListScope
        val items = itemList
        // The count is read once per call, so later changes to itemList take effect only on the
        // next invoke.
        val size = items.size
        val keys = ItemListAction(0, items)
        val row = SettingItemRow(items, visibleStatIndex, childMode, extraOffset, progressBarModifier, refreshLazyToTop, saveString)
        val content = r1.b_2(row, true, 1179818962)
        scope.g(size, keys, j0.r_2.b, content)
        return gk.b0_2.a
    }
}
