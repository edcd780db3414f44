/*
 * Deletes one site rule on the IO dispatcher by handing its name to RemoveRuleByNameJob, and
 * returns whatever that job returns.
 */
package app.solrador

import com.briteto.parent.login.model.strategy.StrategyTable.SiteRuleItem
import com.briteto.parent.siteblocking.SiteBlockingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteRuleJob(
    private val activity: SiteBlockingActivity,
    private val rule: SiteRuleItem,
    completion: Any? = null,
) {
    suspend operator fun invoke(): Any {
        return withContext(Dispatchers.IO) {
            // The job matches by name, so every stored rule with this name is removed, not only
            // this one item.
            RemoveRuleByNameJob(SolraDorRulesKt, rule.name).invoke()
        }
    }
}
