/*
 * Pairs an API base URL with an MDM base URL as one target.
 */
package app.bootstrap

data class ValvaNoBindCodeServerTarget(
    val apiBaseUrl: String,
    val mdmBaseUrl: String,
)
