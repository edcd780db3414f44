/*
 * Holds a Google Play subscription's prices; the effective amount prefers a positive discounted
 * micros value, so an offer of 0 or null falls back to the full price.
 */
package app.membership

data class GooglePlaySubscriptionPrice(
    @JvmField val productId   : String,
    val formattedPrice: String,
    val offFormattedPrice: String,
    val priceAmountMicros: Long,      // 单位 micros
    val offPriceAmountMicros: Long?,  // 单位 micros
    val currencyCode: String) {

    // offPriceAmountMicros 大于 0 时优先使用，否则取 priceAmountMicros
    val effectivePriceAmountMicros get() = offPriceAmountMicros?.takeIf { it > 0 } ?: priceAmountMicros
}
