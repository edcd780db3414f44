package com.briteto.parent.membership

import app.billing.BillingManager
import app.log.FdLog
import app.membership.GoogleMembershipPrices
import app.membership.GooglePlaySubscriptionPrice
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import core.AppContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import membership.PlanPricing
import membership.PlanUiModel
import kotlin.coroutines.resume

/**
 * The membership screen's link to Google Play billing: connects the app's billing client
 * (BillingManager's) and reads the subscription plans with their store prices. Without a
 * reachable Play store the client never becomes ready and no plan is offered.
 */
class GoogleMembershipBridge private constructor() {
    companion object {
        private const val TAG = "GoogleMembership"
        private const val CONNECT_TIMEOUT_MS = 15_000L
        private val INSTANCE by lazy { GoogleMembershipBridge() }

        @JvmStatic
        fun getInstance(): GoogleMembershipBridge = INSTANCE
    }

    private var cachedCountry: String? = null
    private var cachedPlans: List<PlanUiModel> = emptyList()

    private fun client(): BillingClient {
        val manager = BillingManager.instance
        manager.billingClient?.let { return it }
        val params = PendingPurchasesParams.newBuilder().enablePrepaidPlans().enableOneTimeProducts().build()
        val built = BillingClient.newBuilder(AppContext.getContext())
            .setListener(manager)
            .enablePendingPurchases(params)
            .build()
        manager.billingClient = built
        return built
    }

    /** Connects the billing client; true once the store answers OK (false on any other answer or a timeout). */
    suspend fun ensureReady(): Boolean {
        val billingClient = try {
            client()
        } catch (e: Throwable) {
            FdLog.error(TAG, "billing client not built: $e")
            return false
        }
        if (billingClient.isReady) return true
        val result = withTimeoutOrNull(CONNECT_TIMEOUT_MS) {
            suspendCancellableCoroutine<BillingResult?> { cont ->
                try {
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            if (cont.isActive) cont.resume(billingResult)
                        }

                        override fun onBillingServiceDisconnected() {
                            if (cont.isActive) cont.resume(null)
                        }
                    })
                } catch (e: Throwable) {
                    FdLog.error(TAG, "startConnection Throwable = $e")
                    if (cont.isActive) cont.resume(null)
                }
            }
        }
        FdLog.info(TAG, "ensureReady result = ${result?.responseCode},${result?.debugMessage}")
        return result?.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * The subscription plans (yearly, quarterly, monthly) that the store prices, in that order.
     * Prices are the store's for the user's account; [country] only keys the cached answer, which
     * [forceRefresh] bypasses. An empty list when the store gives no prices.
     */
    suspend fun fetchLocalizedPlans(country: String, forceRefresh: Boolean): List<PlanUiModel> {
        if (!forceRefresh && country == cachedCountry && cachedPlans.isNotEmpty()) return cachedPlans
        val products = GoogleMembershipPrices.planTagMap.keys.map { tag -> GoogleMembershipProduct().apply { tags = tag } }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            })
            .build()
        val result = try {
            client().queryProductDetails(params)
        } catch (e: Throwable) {
            FdLog.error(TAG, "queryProductDetails Throwable = $e")
            return emptyList()
        }
        FdLog.info(TAG, "queryProductDetails = ${result.billingResult.responseCode}, ${result.productDetailsList?.size}")
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) return emptyList()
        val prices = ArrayList((result.productDetailsList ?: emptyList()).mapNotNull { toPrice(it) })
        val plans = GoogleMembershipPrices.buildPlans(products, prices).map { plan ->
            val price = plan.playPrice
            PlanUiModel(
                product = plan.product,
                pricing = PlanPricing(
                    productId = price.productId,
                    priceText = price.formattedPrice,
                    offerPriceText = price.offFormattedPrice,
                    priceMicros = price.priceAmountMicros,
                    offerPriceMicros = price.offPriceAmountMicros,
                    currencyCode = price.currencyCode,
                ),
            )
        }
        cachedCountry = country
        cachedPlans = plans
        return plans
    }

    /**
     * Base price: first phase of the last offer (the base plan); offer price: first phase of the
     * first offer, when there is more than one offer.
     */
    private fun toPrice(details: ProductDetails): GooglePlaySubscriptionPrice? {
        val offers = details.subscriptionOfferDetails.orEmpty()
        val base = offers.lastOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull() ?: return null
        val offer = if (offers.size > 1) offers.first().pricingPhases.pricingPhaseList.firstOrNull() else null
        return GooglePlaySubscriptionPrice(
            productId = details.productId,
            formattedPrice = base.formattedPrice,
            offFormattedPrice = offer?.formattedPrice ?: "",
            priceAmountMicros = base.priceAmountMicros,
            offPriceAmountMicros = offer?.priceAmountMicros,
            currencyCode = base.priceCurrencyCode,
        )
    }
}
