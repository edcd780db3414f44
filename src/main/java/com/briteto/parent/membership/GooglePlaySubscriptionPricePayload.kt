/*
 * Carries one subscription price as plain strings and converts it into a
 * GooglePlaySubscriptionPrice, turning the micros strings into Long values.
 */
package com.briteto.parent.membership

import androidx.annotation.Keep
import bl.StringUtils
import app.membership.GooglePlaySubscriptionPrice

/**
 * 解析后转换为 [GooglePlaySubscriptionPrice]。
 */
@Keep
class GooglePlaySubscriptionPricePayload {
    var ProductId: String = ""
    var formattedPrice: String = ""
    var offFormattedPrice: String = ""
    var priceAmountMicros: String = ""
    var currencyCode: String = ""

    /** 优惠价 micros，可为 null */
    var offPriceAmountMicros: String? = null

    /**
     * A null result from StringUtils.toLongOrNull makes the base price 0L, while the discount
     * micros stays null when it is absent or when parsing yields null.
     */
    fun toPrice(): GooglePlaySubscriptionPrice =
        GooglePlaySubscriptionPrice(
            ProductId,
            formattedPrice,
            offFormattedPrice,
            StringUtils.toLongOrNull(priceAmountMicros) ?: 0L,
            offPriceAmountMicros?.let { StringUtils.toLongOrNull(it) },
            currencyCode,
        )
}
