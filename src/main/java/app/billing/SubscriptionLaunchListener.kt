/*
 * Handles the result of querying existing subscription purchases just before a subscription
 * purchase is launched. When the query succeeds, the first purchase that is both PURCHASED and
 * acknowledged decides the flow. Its token turns the launch into a subscription replacement
 * charged at full price; otherwise a plain purchase of the given product details params is
 * launched. The product id is recorded as SUBS in manager.productTypes before launchBillingFlow. A
 * failed query, a non-OK launch or an exception each reach manager.listener.fail.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.yiqicheng.parental.R
import app.log.FdLog as TasteLog
import g8.ResourceUtils

/**
 * 查询订阅商品查询回调
 */
internal class SubscriptionLaunchListener(
    val productParams: BillingFlowParams.ProductDetailsParams,
    val manager: BillingManager, //BillingManager
    val productDetails: ProductDetails,
    val activity: Activity,
    val productSub: BillingResult
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        queryPurchasesResult: BillingResult,
        list: List<Purchase>
    ) {
        val billingResult = productSub
        val productParams = productParams
        if (queryPurchasesResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
            var launchResult: BillingResult? = null
            try {
                // Unacknowledged or pending subscriptions are not used as the replaced token, so
                // with only those present the flow launches as a new purchase.
                val purchase = list.firstOrNull {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED && it.isAcknowledged
                }
                TasteLog.error(
                    "BillingMgr",
                    "querySubPurchases,it.purchaseState = ${purchase?.purchaseState}, purchase = $purchase"
                )
                val outToken = purchase?.purchaseToken
                val params: BillingFlowParams
                // Both null and empty tokens fall to the plain purchase branch; the !! below is
                // reached only with a non-empty token, so purchase is non-null there.
                if (!outToken.isNullOrEmpty()) {
                    val subscriptionParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(purchase!!.purchaseToken)
                        .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE)
                        .build()

                    params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productParams))
                        .setSubscriptionUpdateParams(subscriptionParams)
                        .build()
                } else {
                    params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productParams))
                        .build()
                }

                // Written before launching, so the entry is present whatever the launch returns,
                // including when it fails.
                manager.productTypes[productDetails.productId] = BillingClient.ProductType.SUBS
                launchResult = manager.billingClient?.launchBillingFlow(activity, params)
                // A null billingClient gives a null launchResult, whose null responseCode differs
                // from OK, so that case is reported as a failure too.
                if(launchResult?.responseCode != BillingClient.BillingResponseCode.OK){
                    // The message uses errorMessage of productSub, the earlier product result,
                    // together with the launch result's debugMessage.
                    val info = ResourceUtils.getString(R.string.launchbillingflow) + manager.errorMessage(
                        billingResult
                    ) + ":" + launchResult?.debugMessage
                    manager.listener?.fail(-1, info)
                }
                TasteLog.error(
                    "BillingMgr",
                    "launchBillingFlow launchResult = ${launchResult?.responseCode},${launchResult?.debugMessage}"
                )

            } catch (e: Throwable) {
                val errorLog = "launchBillingFlow Throwable= ${e}"
                TasteLog.error("BillingMgr", errorLog)
                val msg = ResourceUtils.getString(R.string.launchbillingflow) + ResourceUtils.getString( R.string.word_failed) + ":" + e.localizedMessage
                manager.listener?.fail(-1, msg)
            }
        } else {
            // A failed purchase query forwards its own response code, while launch failures and
            // exceptions above use -1.
            val error = queryPurchasesResult.responseCode
            val msg = ResourceUtils.getString(R.string.querypurchases) + manager.errorMessage(
                queryPurchasesResult
            ) + ":" + queryPurchasesResult.debugMessage
            manager.listener?.fail(error, msg)
        }

    }

}
