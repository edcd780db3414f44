/*
 * A data class with four fields, so equal fields give equal equals and hashCode.
 */
package app.control

internal data class MergeKey(
    val ruleType: Int,
    val canUseSecond: Int,
    val usableTimesModel: Int,
    val timesKey: String
)
