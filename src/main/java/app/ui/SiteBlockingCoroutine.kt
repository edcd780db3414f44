/*
 * Runs one of two suspend jobs chosen by kind. One shows a tooltip and suspends until its stored
 * continuation is resumed. The other queries the site URL of a blocking activity through that
 * activity's repository.
 */
package app.ui

import blocking.SiteQueryBlock
import com.briteto.parent.siteblocking.SiteBlockingActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class SiteBlockingCoroutine(val target: Any?, val kind: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> {
                val tooltip = target as TooltipController
                // Shows the tooltip and stores the continuation of this call.
                suspendCancellableCoroutine<Unit> { continuation ->
                    tooltip.transition.targetState = true
                    tooltip.job = continuation
                }
                return Unit
            }
            else -> {
                val activity = target as SiteBlockingActivity
                val repository = activity.repository
                val url = activity.siteUrl()
                // withContext suspends the caller until SiteQueryBlock finishes under the given
                // context, then returns its result.
                return withContext(el.t0_2.b, SiteQueryBlock(repository, url, null))
            }
        }
    }
}
