/*
 * Holds one app's package name, name, icon string, frozen flag and time-range rules.
 */
package app.strategy.ui

data class ManagedApp(
    val packageName: String,
    val name: String,
    val icon: String,
    val frozen: Boolean,
    val rules: List<com.briteto.parent.login.model.strategy.StrategyTable.TimeRangeRuleItem>
)
