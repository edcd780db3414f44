/*
 * Products loaded for the membership screen, with the current product type.
 */
package app.membership

import com.briteto.parent.membership.GoogleMembershipProduct

data class GoogleMembershipLoadResult(
    val products: List<GoogleMembershipProduct>,
    val currentProductType: String
)
