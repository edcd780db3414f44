/*
 * Saves the stored rules without any rule whose name equals the given one, so duplicates go too.
 * It then returns the rebuilt state.
 */
package app.solrador

class RemoveRuleByNameJob(
    private val store: SolraDorRulesKt,
    private val ruleName: String,
) {
    suspend operator fun invoke(): Any {
        val rules = buildSiteRuleState(store).rules
            .filterNot { it.name == ruleName }
            .map(SiteRuleUtils::copyRule)
            .toMutableList()
        syncSiteRules(store, rules)
        return buildSiteRuleState(store)
    }
}
