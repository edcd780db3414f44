package app.solrador

import com.briteto.parent.login.model.strategy.StrategyTable

/**
 * What the site-blocking screen shows: whether blocking is on, the site rules, and the labels
 * (string resource ids) of the browsers it covers.
 */
data class SiteRuleItemHolder(
    val enabled: Boolean,
    val siteRuleList: List<StrategyTable.SiteRuleItem>,
    val browsers: List<Int>,
)
