/*
 * Holds one rule's weekday, usable time list, allowed seconds and rule type.
 */
package app.control

import com.briteto.parent.login.model.strategy.RuleUsableTimes as UsableTimeModel

internal data class RuleCandidate(
    val weekDay: Int,
    val usableTimes: List<UsableTimeModel>,
    val canUseSecond: Int,
    val ruleType: Int
)
