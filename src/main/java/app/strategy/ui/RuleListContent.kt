/*
 * Adds one lazy-list item per rule on the rule edit page, with no item key and a content type from
 * ListGetLambda over rules with kind 12. All per-item rendering is handed to
 * StrategyRuleEditListContent.
 */
package app.strategy.ui

import app.activity.actions.ListGetLambda
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import j0.g
import androidx.compose.runtime.State

/**
 * RuleListContent：策略规则编辑页列表内容。
 */
internal class RuleListContent(
    private val rules: List<*>,
    private val selectedIndex: Int,
    private val rawConfig: IntRange,
    private val activity: StrategyRuleEditActivity,
    private val totalLimitMinutes: Long,
    private val todayRemainMinutes: Long,
    private val baseTotalSeconds: Long,
    private val usedTotalSeconds: Float,
    private val shellState: kotlinx.coroutines.CoroutineScope,
    private val fullscreenScrollState: androidx.compose.foundation.lazy.LazyListState,
    private val listScrollState: State<Any?>
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {

    override fun invoke(p1: androidx.compose.foundation.lazy.LazyListScope) {
        val lazyListScope = p1
        val size = rules.size
        val contentType = ListGetLambda(rules, 12)
        // All eleven fields are forwarded positionally in declaration order, so reordering either
        // side can swap values that share a type without a compile error. An empty rules list
        // gives a count of zero.
        val itemContent = StrategyRuleEditListContent(
            rules, selectedIndex, rawConfig, activity, totalLimitMinutes, todayRemainMinutes,
            baseTotalSeconds, usedTotalSeconds, shellState, fullscreenScrollState, listScrollState
        )
        lazyListScope.g(size, null, contentType, r1.b_2(itemContent, true, 2039820996))
    }
}
