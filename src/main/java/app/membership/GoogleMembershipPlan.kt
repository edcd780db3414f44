/*
 * Pairs a membership product with its Google Play subscription price.
 */
package app.membership

import com.briteto.parent.membership.GoogleMembershipProduct

data class GoogleMembershipPlan(
    val product: GoogleMembershipProduct,
    @JvmField val playPrice: GooglePlaySubscriptionPrice
)
