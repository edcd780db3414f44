package control

import app.control.StrategyManager
import com.briteto.parent.login.model.strategy.StrategyTable

/**
 * The time-range rules equivalent to a strategy's per-app times and per-category times (see
 * StrategyManager.mergeAppAndClassTimes); empty when neither gives a rule.
 */
fun mergeTimeRangeRules(
    appTimes: List<StrategyTable.AppTimesItem>,
    classTimes: List<StrategyTable.ClassTimesItem>
): List<StrategyTable.TimeRangeRuleItem> =
    StrategyManager.mergeAppAndClassTimes(appTimes, classTimes) ?: emptyList()
