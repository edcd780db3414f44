/*
 * Holds a price entry read from JSON and turns it into a GoogleIncrementPackagePrice by parsing
 * the micros strings into numbers.
 */
package com.briteto.parent.incrementpackage.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class GoogleIncrementPackagePricePayload {
    @SerializedName(value = "ProductId", alternate = ["productId"])
    var productId: String = ""
    var formattedPrice: String = ""
    var offFormattedPrice: String = ""
    var priceAmountMicros: String = ""
    var offPriceAmountMicros: String? = null
    var percentageDiscount: Int = 100
    var currencyCode: String = ""

    /**
     * An empty or unparseable priceAmountMicros becomes 0, while a missing or unparseable
     * offPriceAmountMicros becomes null.
     */
    fun toPrice(): GoogleIncrementPackagePrice {
        return GoogleIncrementPackagePrice(
            productId,
            formattedPrice,
            offFormattedPrice,
            priceAmountMicros.toLongOrNull() ?: 0L,
            offPriceAmountMicros?.toLongOrNull(),
            percentageDiscount,
            currencyCode,
        )
    }
}
