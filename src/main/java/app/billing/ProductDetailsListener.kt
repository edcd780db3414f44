/*
 * Acts as a BillingClient connection listener that fetches product details for a list of ids of
 * one product type. When setup succeeds, it builds the query and hands the asynchronous response
 * to DispatchTask together with the caller's BillingInfoListener. A setup failure, a disconnect or
 * an exception while issuing the query is reported to the same listener through fail. Each log
 * write is done in a background coroutine.
 */
package app.billing

import android.util.Log
import app.events.DispatchTask
import app.log.LogRecorder
import g8.ResourceUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 查询商品
 */
class ProductDetailsListener constructor(
    private val productIds: List<String>,
    private val billingManager: BillingManager,
    private val callback: BillingInfoListener,
    private val productType: String,
) : BillingClientStateListener {


    /**
     * A dropped connection is reported as code -1 with a fixed message; nothing here retries the
     * connection.
     */
    override fun onBillingServiceDisconnected() {
        MainScope().launch(Dispatchers.IO) {
            LogRecorder.record(
                "INFO",
                BillingManager.TAG,
                "queryPurchases onBillingServiceDisconnected"
            )
        }
        callback.fail(
            -1,
            ResourceUtils.getString(R.string.billingservicedisconnected)
        )
    }

    override fun onBillingSetupFinished(startBillingResult: BillingResult) {
        MainScope().launch(Dispatchers.IO) {
            LogRecorder.record(
                "INFO",
                BillingManager.TAG,
                "queryPurchases startConnection startBillingResult = ${startBillingResult.responseCode},${startBillingResult.debugMessage}"
            )
        }
        if (startBillingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // runCatching also catches the NullPointerException from the !! below when
            // billingManager.billingClient is null at this point.
            kotlin.runCatching {
                val queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(
                            productIds.map { productId ->
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(productType)
                                    .build()
                            }
                        )
                        .build()
                // The product details response is not handled here; DispatchTask, built with the
                // type, manager, callback and 7, receives it.
                billingManager.billingClient!!.queryProductDetailsAsync(
                    queryProductDetailsParams, DispatchTask(productType, billingManager, callback, 7)
                )
            }.getOrElse {
                val msg = "queryPurchases queryPurchasesAsync Throwable= ${it}"
                Log.e(BillingManager.TAG, msg)
                MainScope().launch(Dispatchers.IO) {
                    LogRecorder.record(
                        "ERROR",
                        BillingManager.TAG,
                        msg
                    )
                }
                // The message joins the query-product and failed strings, then a colon and the
                // exception's localized message.
                callback.fail(
                    -1,
                    ResourceUtils.getString(R.string.queryproduct) +
                            ResourceUtils.getString(R.string.word_failed) +
                            ":" + it.localizedMessage
                )
            }

        } else {
            // The code sent to fail is the setup result's own code, and the message adds the
            // mapped error text and the debug message.
            callback.fail(
                startBillingResult.responseCode,
                ResourceUtils.getString(R.string.billinng_startconnection) +
                        BillingManager.errorMessage(billingManager, startBillingResult) + ":" + startBillingResult.debugMessage
            )
        }
    }
}
