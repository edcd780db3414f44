package app.solrador

import com.briteto.parent.login.model.strategy.StrategyTable

/**
 * The site-blocking screen's link to the rule store: loads the state of the current child and
 * control mode, and saves rule and switch changes to the server (then to the local cache).
 * Loads answer null and saves false on any failure (no child, no cached config, server refusal).
 */
class SolraDorRulesLauncher {

    fun loadRules(): SiteRuleItemHolder? = runCatching {
        val state = SiteBlockingRules.buildSiteRuleState()
        SiteRuleItemHolder(
            state.isVpnSupported,
            state.resolvedRules,
            state.availableBrowsers.mapNotNull { it.nameRes },
        )
    }.getOrNull()

    /** Adds one enabled rule for each host in [urlText] (comma, semicolon or space separated). */
    suspend fun addRules(urlText: String): Boolean = runCatching {
        val rules = ArrayList(SiteBlockingRules.buildSiteRuleState().resolvedRules)
        val suffix = System.currentTimeMillis()
        SiteRuleUtils.splitHostsCsvLowerTrim(urlText).forEachIndexed { index, host ->
            rules.add(StrategyTable.SiteRuleItem().also {
                it.name = "Name_${suffix}_$index"
                it.isEnabled = true
                it.Urls = listOf(host)
            })
        }
        SiteBlockingRules.syncSiteRules(rules)
    }.isSuccess

    /** Removes the rule with the name of [rule]. */
    suspend fun deleteRule(rule: StrategyTable.SiteRuleItem): Boolean = runCatching {
        val rules = SiteBlockingRules.buildSiteRuleState().resolvedRules.filterNot { it.name == rule.name }
        SiteBlockingRules.syncSiteRules(ArrayList(rules))
    }.isSuccess

    /** Turns site blocking (the "isVpnAvailable" setting of the current mode) on or off. */
    suspend fun setEnabled(enabled: Boolean): Boolean = runCatching {
        SaveSiteBlockingJob(SolraDorRulesKt, enabled).invoke()
    }.isSuccess
}
