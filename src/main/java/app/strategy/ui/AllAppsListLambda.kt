package app.strategy.ui

import app.bootstrap.ActionDispatcher
import com.briteto.parent.strategy.activity.AllAppsActivity
import app.activity.actions.ListGetLambda
import j0.g

/**
 * Fills the lazy column (variant 0) or lazy row (other variants) with the given apps.
 */
class AllAppsListLambda(@JvmField val items: List<*>, @JvmField val activity: AllAppsActivity, @JvmField val handler: AllAppsColors, @JvmField val variant: Int) : Function1<Any?, Any?> {

    /**
     * The two variants differ only in the dispatcher codes (4, 11, 6 versus 5, 13, 7) and the
     * AppListItemContent variant. Everything else passed to g is the same.
     */
    override fun invoke(p1: Any?): Any {
        val result = gk.b0_2.a
        val lazyListScope: androidx.compose.foundation.lazy.LazyListScope = p1 as androidx.compose.foundation.lazy.LazyListScope

        when (this.variant) {
            0 -> {
                val keyFun = ActionDispatcher(4)
                // The count is read once here. Key, content type and item content all index into
                // this same list, so it must not change size before these lambdas run.
                val size: Int = this.items.size
                val keyLambda = AllAppsRowKey(keyFun, this.items)
                val contentTypeLambda = ListGetLambda(this.items, 6)
                val itemContent = AppItemContent(this.items, this.activity, this.handler, 0)
                lazyListScope.g(size, keyLambda, contentTypeLambda, r1.b_2(itemContent, true, 802480018))
                return result
            }

            else -> {
                val keyFun = ActionDispatcher(5)
                val size: Int = this.items.size
                val keyLambda = AllAppsRowKey(keyFun, this.items)
                val contentTypeLambda = ListGetLambda(this.items, 7)
                val itemContent = AppItemContent(this.items, this.activity, this.handler, 1)
                lazyListScope.g(size, keyLambda, contentTypeLambda, r1.b_2(itemContent, true, 802480018))
                return result
            }
        }
    }
}

/**
 * The row key of app.melnelin.DispatchFunction kinds 11 and 13 ([keyOf] of the row's item), written here while that
 * file stays out of the build (it needs app.ui.SwitchingFunction2).
 */
private class AllAppsRowKey(private val keyOf: ActionDispatcher, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keyOf.invoke(items[index])
}
