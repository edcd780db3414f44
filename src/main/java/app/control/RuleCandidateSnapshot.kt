/*
 * Has the same fields as RuleCandidate but is a separate class. A snapshot therefore never equals
 * a RuleCandidate, even when their printed text matches.
 */
package app.control

import com.briteto.parent.login.model.strategy.RuleUsableTimes as UsableTimeModel

internal data class RuleCandidateSnapshot(
    val weekDay: Int,
    val usableTimes: List<UsableTimeModel>,
    val canUseSecond: Int,
    val ruleType: Int
) {
    // Printed under the same name as RuleCandidate.
    override fun toString(): String =
        "RuleCandidate(weekDay=" + weekDay + ", usableTimes=" + usableTimes + ", canUseSecond=" + canUseSecond + ", ruleType=" + ruleType + ")"
}
