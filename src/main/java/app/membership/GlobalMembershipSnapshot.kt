/*
 * Carries the login and subscription state read for the membership screen.
 */
package app.membership

data class GlobalMembershipSnapshot(
    val hasUserData: Boolean,
    val hasSubscriptionData: Boolean,
    val currentProductType: String,
    val expiryTimestamp: Long
)
