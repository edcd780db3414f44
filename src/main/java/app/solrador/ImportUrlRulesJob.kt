/*
 * Adds one disabled rule for each URL group found in the pasted text, after the existing rules. It
 * saves the whole list and then rebuilds the rule state from the store and returns it.
 */
package app.solrador

import com.briteto.parent.login.model.strategy.StrategyTable.SiteRuleItem
import kotlin.random.Random

class ImportUrlRulesJob(
    private val store: SolraDorRulesKt,
    private val urlText: String,
) {
    suspend operator fun invoke(): Any {
        val rules = buildSiteRuleState(store).rules
            .map(SiteRuleUtils::copyRule)
            .toMutableList()
        // One timestamp is shared by the whole import. Within a batch the random part tells names
        // apart, so a clash is unlikely but not ruled out.
        val uniqueSuffix = System.currentTimeMillis()
        SiteRuleUtils.splitUrlGroups(urlText).mapTo(rules) { url ->
            SiteRuleItem().also {
                it.name = "Name_${randomAlnum(10)}$uniqueSuffix"
                // Imported rules start switched off.
                it.isEnabled = false
                it.Urls = listOf(url)
            }
        }
        syncSiteRules(store, rules)
        return buildSiteRuleState(store)
    }

    private fun randomAlnum(length: Int): String {
        val chars = "0123456789abcdefghijklmnopqrstuvwxyz"
        return buildString {
            repeat(length) {
                append(chars[Random.nextInt(chars.length)])
            }
        }
    }
}
