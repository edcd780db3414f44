/*
 * Store price for one product, with derived values that prefer the discounted price when it is set
 * and positive, and otherwise fall back to the full price.
 */
package com.briteto.parent.incrementpackage.model

data class GoogleIncrementPackagePrice(
    val productId: String,
    val formattedPrice: String,
    val offFormattedPrice: String,
    val priceAmountMicros: Long,
    val offPriceAmountMicros: Long?,
    val percentageDiscount: Int,
    val currencyCode: String
) {
    val payableAmountMicros: Long
        get() = offPriceAmountMicros?.takeIf { it > 0L } ?: priceAmountMicros

    val payableFormattedPrice: String
        get() = offFormattedPrice
            .takeIf { !it.isBlank() && offPriceAmountMicros != null && offPriceAmountMicros > 0L }
            ?: formattedPrice

    val discountPercent: Int
        get() = percentageDiscount.takeIf { it in 1..99 } ?: 0
}
