/*
 * Holds one membership benefit entry as a title and an icon string.
 */
package app.membership

data class BenefitItem(
    val title: String,
    val icon: String
)
