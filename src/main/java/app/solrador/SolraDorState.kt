package app.solrador

import com.briteto.parent.login.model.strategy.StrategyTable

/**
 * The site-blocking state of the current control mode, built from the cached user config:
 * whether blocking (the VPN setting) is on, the site rules, the disabled ones, the browsers the
 * global site-rule package covers, and whether extra browsers may be managed.
 */
data class SolraDorState(
    val isVpnSupported: Boolean,
    val resolvedRules: List<StrategyTable.SiteRuleItem>,
    val inactiveRules: List<StrategyTable.SiteRuleItem>,
    val availableBrowsers: List<BrowserInfo>,
    val allowManageBrowsers: Boolean,
) {
    /** Same as [resolvedRules]. */
    val rules: List<StrategyTable.SiteRuleItem> get() = resolvedRules
}
