/*
 * Receives the outcome of a billing client connection attempt and, once connected, starts a
 * product-details query for one product id and type. A successful setup hands the query result to
 * a DispatchTask built from the manager, product type, activity and 6. A disconnect, a failed
 * setup or an exception during the query each end in manager.listener.fail with a localized
 * message. The listener is nullable, so when it is unset these failures are only logged or
 * dropped.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.yiqicheng.parental.R
import app.log.FdLog as TasteLog
import g8.ResourceUtils
import app.events.DispatchTask

/**
 * 回调接收器
 */
internal class BillingSetupListener(
    val productId: String,
    val productType: String,
    val manager: BillingManager, //BillingManager
    val activity: Activity
) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        val msg = "billingClient onBillingServiceDisconnected"
        TasteLog.info("BillingMgr", msg)
        // A disconnect is reported with code -1 rather than a billing response code, and no
        // reconnect is attempted here.
        manager.listener?.fail(-1, ResourceUtils.getString(R.string.billingservicedisconnected))
    }

    override fun onBillingSetupFinished(startBillingResult: BillingResult) {
        val xProductId = productId
        val xProductType = productType
        val xActivity = activity
        val startBillingResultLog =
            "billingClient startConnection startBillingResult = ${startBillingResult.responseCode},${startBillingResult.debugMessage}"
        TasteLog.info("BillingMgr", startBillingResultLog)
        // Only OK proceeds to the query; any other code is passed through unchanged as the failure
        // code in the else branch.
        if (startBillingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
            try {
                val productList = listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(xProductId)
                        .setProductType(xProductType)
                        .build()
                )
                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()
                // billingClient is asserted non-null; if it is null, the NullPointerException
                // lands in the catch below and is reported as a query failure with code -1.
                manager.billingClient!!.queryProductDetailsAsync(
                    params,
                    DispatchTask(manager, productType, xActivity, 6)
                )
            } catch (e: Throwable) {
                val errorLog = "queryPurchasesAsync Throwable= ${e}"
                TasteLog.error("BillingMgr", errorLog)
                manager.listener?.fail(
                    -1,
                    ResourceUtils.getString(R.string.queryproduct) + ResourceUtils.getString(R.string.word_failed) + ":" + e.localizedMessage
                )
            }
        } else {
            val error = startBillingResult.responseCode
            val msg = ResourceUtils.getString(R.string.billinng_startconnection) + manager.errorMessage(
                startBillingResult
            ) + ":" + startBillingResult.debugMessage
            manager.listener?.fail(error, msg)
        }
    }

}
