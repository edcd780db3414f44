/*
 * Reports a completed Play purchase to the server and then either acknowledges or consumes it,
 * depending on the acknowledge flag. The class is itself a suspend (CoroutineScope) -> Unit, so it
 * can be passed directly as a coroutine body; invoke ignores the scope and runs consume. After the
 * billing call, consumed logs the result and hands it with the purchase to
 * manager.handleConsumedPurchases on the main thread. Any exception is turned into a listener
 * failure, also on the main thread.
 */
package app.billing

import app.control.LoginMgr
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.drabelia.mkbase.http.Response
import com.yiqicheng.parental.R
import app.log.FdLog as TasteLog
import app.push.util.PushHelper
import app.util.AppContext
import g8.ResourceUtils
import http.HttpRequests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class PurchaseConsumer(
    private val purchase: Purchase,
    private val acknowledge: Boolean,
    private val manager: BillingManager //BillingManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = consume()

    /**
     * The opt-in covers javaType, used below to turn the Response<Any> type into a java Type for
     * the request.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun consume() {
        try {
            // Pending or unspecified purchases are skipped without any callback; only PURCHASED
            // ones are reported and finalized.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                return
            }
            // In acknowledge mode an already acknowledged purchase needs nothing more; consume
            // mode has no such check and still consumes it.
            if (acknowledge && purchase.isAcknowledged) {
                return
            }

            val logInfo = "consumeAsync begin purchase = $purchase"
            TasteLog.info("BillingMgr", logInfo)

            // 先把订单上报服务端，再确认/消耗
            val requestApi = PushHelper.getHardwareId() + "/api/guards-overseas/google-order"
            val httpRequest = HttpRequests.post(requestApi)
            httpRequest.addHeader("Accept-Language", PushHelper.getLanguage2())
            // Without a logged-in user, the token header is sent as an empty string.
            val token = LoginMgr.instance.loginUserModel?.token ?: ""
            httpRequest.addHeader("token",token)
            val userId = manager.userId
            httpRequest.add("GuardUserId", userId)
            httpRequest.add("PackageName", purchase.packageName)
            // A purchase with an empty product list sends an empty ProductId.
            httpRequest.add("ProductId", purchase.products.firstOrNull() ?: "")
            httpRequest.add("OrderId", purchase.orderId)
            httpRequest.add("Token", purchase.purchaseToken)

            val type = typeOf<Response<Any>>().javaType
            val holder = AppContext.toAwait<Response<Any>>(
                httpRequest,
                type
            )
            // The billing step waits for this await; if it throws, control jumps to the catch and
            // the purchase is left neither acknowledged nor consumed.
            val response = holder.await()

            val billingResult = if (acknowledge) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                // With a null billingClient both branches yield null, and consumed then passes a
                // null result on to the manager.
                manager.billingClient?.acknowledgePurchase(acknowledgePurchaseParams)
            } else {
                val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                    .build()
                var consumeResult = manager.billingClient?.consumePurchase(params)
                consumeResult?.billingResult
            }
            consumed(billingResult)


        } catch (e: Throwable) {
            MainScope().launch(Dispatchers.Main) {
                manager.listener?.fail(
                    BillingClient.BillingResponseCode.ERROR,
                    ResourceUtils.getString(
                        R.string.purchase
                    ) + ResourceUtils.getString( R.string.word_failed) + ":" + e.localizedMessage
                )

            }
        }
    }

    /**
     * 记录确认结果，并在主线程交给 BillingManager 处理
     */
    private fun consumed(
        consumeResult: BillingResult?
    ) {
        val billingResult = consumeResult
        val outToken = purchase.purchaseToken

        val logInfo =
            "consumePurchase billingResult = ${billingResult?.responseCode},${billingResult?.debugMessage}.outToken = $outToken，purchase = $purchase"
        TasteLog.info("BillingMgr", logInfo)
        MainScope().launch(Dispatchers.Main) {
            manager.handleConsumedPurchases(billingResult, purchase)
        }
    }
}
