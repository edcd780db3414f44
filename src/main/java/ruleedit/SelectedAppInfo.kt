package ruleedit

/**
 * One app chosen for a rule in the rule editor: its package, the label to show (the package name
 * when none is known) and its icon as a Base64 string (empty when none is stored).
 */
data class SelectedAppInfo(
    val packageName: String,
    val label: String,
    val icon: String,
)
