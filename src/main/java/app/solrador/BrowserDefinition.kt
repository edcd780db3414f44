/*
 * Pairs a browser's package name with its BrowserInfo.
 */
package app.solrador

data class BrowserDefinition(
    val packageName: String,
    val browser: BrowserInfo,
)
