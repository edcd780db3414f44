package app.strategy.ui

/**
 * SelectedAppDisplay：已选应用的展示信息。
 */
internal data class SelectedAppDisplay(
    val packageName: String,
    val label: String,
    val icon: String
)
