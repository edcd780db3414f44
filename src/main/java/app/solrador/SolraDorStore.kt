package app.solrador

import com.briteto.parent.login.model.UserConfigModel
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.login.model.strategy.StrategyTable

/**
 * The site-rule store the save and import jobs are handed: the cached config of the selected
 * child, read and written through [SiteBlockingRules].
 */
object SolraDorRulesKt

fun loadUserConfig(store: SolraDorRulesKt): UserConfigModel = SiteBlockingRules.loadUserConfig()

fun buildSiteRuleState(store: SolraDorRulesKt): SolraDorState = SiteBlockingRules.buildSiteRuleState()

suspend fun syncSiteRules(store: SolraDorRulesKt, rules: List<StrategyTable.SiteRuleItem>) =
    SiteBlockingRules.syncSiteRules(ArrayList(rules))

fun copySettingItem(item: SettingItem): SettingItem = SiteBlockingRules.copySettingItem(item)

fun upsertSettingItem(list: MutableList<SettingItem>, item: SettingItem) = SiteBlockingRules.upsertSettingItem(list, item)
