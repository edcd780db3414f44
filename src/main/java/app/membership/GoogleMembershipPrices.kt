/*
 * Matches membership products to Google Play prices by product id and converts multi-month prices
 * into a monthly figure.
 */
package app.membership

import com.briteto.parent.membership.GoogleMembershipProduct

object GoogleMembershipPrices {
    // productTag → subscription product id mapping
    val planTagMap = mapOf(
        "YearPlus" to "membership_annual_subs",
        "SeasonPlus" to "membership_quarterly_subs",
        "MonthPlus" to "membership_monthly_subs"
    )

    fun buildPlans(
        products: List<GoogleMembershipProduct>,
        prices: ArrayList<GooglePlaySubscriptionPrice>
    ): List<GoogleMembershipPlan> {
        // With duplicate price ids, the last price wins. Products with an empty id or no matching
        // price are dropped, and only the first plan per id is kept.
        val priceById = prices.associateBy { it.productId }
        return products.asSequence()
            .filter { it.productId.isNotEmpty() }
            .mapNotNull { product ->
                priceById[product.productId]?.let { GoogleMembershipPlan(product, it) }
            }
            .distinctBy { it.playPrice.productId }
            .toList()
    }

    /** Equivalent price per month in micros, truncated to a multiple of 100000 micros */
    fun toMonthlyPrice(priceMicros: Long, productTag: String): Long {
        val months = when (productTag) {
            "YearPlus" -> 12L
            "SeasonPlus" -> 3L
            else -> 1L
        }
        // Monthly and unknown tags are returned unchanged, without truncation.
        if (months == 1L) return priceMicros
        // For example, 100,000,000 micros yearly becomes 8,333,333.33, which is floored to
        // 8,300,000.
        return Math.floor(priceMicros.toDouble() / months / 100000.0).toLong() * 100000L
    }
}
