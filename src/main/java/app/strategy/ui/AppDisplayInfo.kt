/*
 * Holds an app's display label and icon, both as non-null strings.
 */
package app.strategy.ui

data class AppDisplayInfo(
    val label: String,
    val icon: String
)
