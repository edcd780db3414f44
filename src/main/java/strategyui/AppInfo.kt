package strategyui

/**
 * An app as shown on a rule card: its label (the package name when no label is known) and its
 * icon as a Base64 string (empty when none is stored, drawn as a letter placeholder).
 */
data class AppInfo(
    val label: String,
    val icon: String,
)
