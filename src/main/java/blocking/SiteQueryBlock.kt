package blocking

import app.solrador.SolraDorRulesLauncher
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The site-rule request SiteBlockingCoroutine (kind 1) runs in its context: adds the rules of
 * [url] through [repository], as SiteBlockingActivity.addRule's save request does; false on failure.
 */
class SiteQueryBlock(
    private val repository: SolraDorRulesLauncher,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = repository.addRules(url)
}
