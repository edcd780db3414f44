// Stand-in for androidx.compose.ui.draw's modifier factories under their R8-renamed name a_2.
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier

object a_2 {
    /** Modifier.drawWithCache(onBuildDrawCache): [block] gets the CacheDrawScope and returns its DrawResult. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun b(modifier: Modifier, block: Function1<*, *>): Modifier =
        modifier.drawWithCache { (block as (CacheDrawScope) -> DrawResult)(this) }
}
