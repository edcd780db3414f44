/*
 * Fills the rule list page's lazy list in a fixed order. The items are a header keyed
 * "info-$section" drawn by RuleEntrySection 1, then a toggle row, then a RuleEntrySection 2 block.
 * After those come either one item per rule or a single RuleEntrySection 3 empty-state item. Every
 * block shares the same activity and StrategyListColors, and only the rule items also receive
 * ruleExtras. Only the header and the rule items carry keys.
 */
package app.strategy.ui

import app.activity.actions.ListGetLambda
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity
import app.util.AppHelpers
import com.briteto.parent.login.model.strategy.StrategyTable
import j0.g

/**
 * RuleEditContent：规则列表页的 LazyColumn 内容。
 */
internal class RuleEditContent(
    private val section: Int,
    private val activity: BaseStrategyRuleListActivity,
    private val rules: List<*>,
    private val editState: StrategyListColors,
    private val enabled: Boolean,
    private val ruleExtras: Map<*, *>
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {

    override fun invoke(p1: androidx.compose.foundation.lazy.LazyListScope) {
        val lazyListScope = p1
        val strategyBaseActivity = activity
        val item = editState
        val str = enabled

        // 顶部说明项
        j0.LazyListScopes.f(
            lazyListScope,
            "info-$section",
            r1.b_2(RuleEntrySection(1, strategyBaseActivity, item), true, 1210566106),
            2
        )

        // Time-limited pages get RuleToggleSection 0, which renders WhitelistEntry. Other pages
        // get section 1, which renders AppEntryRow with enabled negated.
        if (strategyBaseActivity.isTimeLimited()) {
            j0.LazyListScopes.f(
                lazyListScope,
                null,
                r1.b_2(RuleToggleSection(strategyBaseActivity, item, str, 0), true, 365685045),
                3
            )
        } else {
            j0.LazyListScopes.f(
                lazyListScope,
                null,
                r1.b_2(RuleToggleSection(strategyBaseActivity, item, str, 1), true, -1404210050),
                3
            )
        }

        j0.LazyListScopes.f(
            lazyListScope,
            null,
            r1.b_2(RuleEntrySection(2, strategyBaseActivity, item), true, 914462481),
            3
        )

        if (!rules.isEmpty()) {
            // Only rule items are keyed. The count is read from rules.size, which is never zero in
            // this branch. The key is SwitchingFunction2 kind 25 over DispatchFunction kind 17
            // (index, rule) -> buildStrategyRuleKey; both are still left out, so it is called here.
            val size = rules.size
            // Each key combines the index with that rule's tagId, so every element of rules has to
            // be a StrategyTable.TimeRangeRuleItem or the cast throws when the lambda runs.
            val itemKey = { index: Int -> AppHelpers.buildStrategyRuleKey(index, (rules[index] as StrategyTable.TimeRangeRuleItem).tagId) }
            val contentType = ListGetLambda(rules, 10)
            val itemContent = StrategyListContent(rules, strategyBaseActivity, ruleExtras, item, 1)
            lazyListScope.g(size, itemKey, contentType, r1.b_2(itemContent, true, 2039820996))
        } else {
            // 没有规则时显示空状态
            j0.LazyListScopes.f(
                lazyListScope,
                null,
                r1.b_2(RuleEntrySection(3, strategyBaseActivity, item), true, 670444725),
                3
            )
        }
    }
}
