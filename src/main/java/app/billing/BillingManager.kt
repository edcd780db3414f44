/*
 * Coordinates Google Play Billing through one shared BillingManager, which creates the
 * BillingClient lazily and registers itself as its purchase listener. startBilling and
 * queryPurchases build the client if needed and then open a connection whose state listener
 * carries the flow forward. Play reports purchase results back through onPurchasesUpdated, which
 * either fails the single shared ResultCallback or hands each purchase to handlePurchase.
 * handlePurchase processes the purchase in a background coroutine. Because the callback slot and
 * billingClient are shared, a later startBilling replaces the listener that an earlier flow would
 * report to.
 */
package app.billing

import android.app.Activity
import core.AppContext
import app.log.LogRecorder
import g8.ResourceUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import app.activity.actions.BackgroundJob
import kotlinx.coroutines.launch

class BillingManager : PurchasesUpdatedListener {
     companion object {
         const val TAG = "BillingMgr"

         /**
          * Reads the holder object, so every caller gets the same BillingManager, created when the
          * holder is first initialized.
          */
         val instance: BillingManager = BillingManagerHolder.instance


         fun describeResult(billingManager: BillingManager, billingResult: BillingResult?): String =
             errorMessage(billingManager, billingResult)

         /**
          * Maps a response code to a localized message. Null results and unlisted codes, OK
          * included, fall through to the generic word_error text; for example, NETWORK_ERROR
          * yields the NETWORK_ERROR string.
          */
         fun errorMessage(
             billingManager: BillingManager,
             billingResult: BillingResult?
         ): String {
             return if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                 ResourceUtils.getString(R.string.user_canceled)
             } else if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                 ResourceUtils.getString(R.string.SERVICE_UNAVAILABLE)
             } else if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                 ResourceUtils.getString(R.string.BILLING_UNAVAILABLE)
             } else if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                 ResourceUtils.getString(R.string.ITEM_UNAVAILABLE)
             } else if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                 ResourceUtils.getString(R.string.DEVELOPER_ERROR)
             } else if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                 ResourceUtils.getString(R.string.ITEM_ALREADY_OWNED)
             } else if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                 ResourceUtils.getString(R.string.ITEM_NOT_OWNED)
             } else if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
                 ResourceUtils.getString(R.string.NETWORK_ERROR)
             } else {
                 ResourceUtils.getString(R.string.word_error)
             }
         }

     }
    /**
     * Created on the first startBilling or queryPurchases call and then reused by both, and by the
     * listeners that read it back.
     */
    var billingClient: BillingClient? = null
    /**
     * Single callback slot; callback and onBillingListener read and write this same field, so
     * assigning through any of the three replaces the others.
     */
    var listener: ResultCallback? = null
    var callback: ResultCallback?
        get() = listener
        set(value) { listener = value }
    var onBillingListener: ResultCallback?
        get() = listener
        set(value) { listener = value }
    /**
     * Product id to product type; onPurchasesUpdated checks it first and falls back to
     * subscriptionProductIds when the entry is missing or empty.
     */
    val productTypes: HashMap<String, String> = hashMapOf()
    private val subscriptionProductIds: List<String> = listOf(
        "membership_annual_subs",
        "membership_monthly_subs",
        "membership_quarterly_subs"
    )
    /**
     * Persisted through PreferenceDelegate under the key "user_id", so the value outlives the
     * process and is overwritten by each startBilling call.
     */
    private var user_id: String by PreferenceDelegate(
        "user_id", ""
    )  //登录账号
    val userId: String get() = user_id

    fun errorMessage(billingResult: BillingResult?): String = errorMessage(this, billingResult)

    /** Reports a consumed or acknowledged purchase to the listener (BackgroundJob's billing branch). */
    suspend fun handleConsumedPurchases(billingResult: BillingResult?, purchase: Purchase) {
        // coroutineScope suspends until every coroutine started inside it finishes, so the caller
        // resumes only after the BackgroundJob work started with mode 2 is done.
        coroutineScope { BackgroundJob(billingResult, this@BillingManager, purchase, null, 2).invoke(this) }
    }

    /**
     * 开始购买
     */
    fun startBilling(
        activity: Activity,
        productId: String,
        producttype: String,
        user_id: String,
        onBillingListener: ResultCallback
    ) {
        // Set before connecting so that both the setup listener and onPurchasesUpdated report to
        // this caller.
        listener = onBillingListener
        this.user_id = user_id
        // The client is built once; setListener(this) routes every purchase update to
        // onPurchasesUpdated.
        if (billingClient == null) {
            val params = PendingPurchasesParams.newBuilder()
                .enablePrepaidPlans()
                .enableOneTimeProducts()
                .build()
            billingClient =
                BillingClient.newBuilder(AppContext.getContext())
                    .setListener(this)
                    .enablePendingPurchases(params)
                    .build()
        }
        MainScope().launch(Dispatchers.IO) {
            LogRecorder.record("INFO", TAG, "ivCountry BillingClient.newBuilder")
        }
        // A connection is started on every call, even when the client already exists;
        // BillingSetupListener continues the purchase once setup reports back.
        billingClient?.startConnection(BillingSetupListener(productId, producttype, this, activity))
    }

    fun handlePurchase(
        purchase: Purchase,
        isNeedConsume: Boolean = false
    ) {
        // Returns at once; PurchaseConsumer runs as the coroutine body on the IO dispatcher, so it
        // does no work on the caller's thread.
        MainScope().launch(Dispatchers.IO, block = PurchaseConsumer(purchase, isNeedConsume, this))
    }



    /**
     * 查询商品信息
     */
    fun queryPurchases(
        activity: Activity,
        productIds: List<String>,
        productType: String,
        onBillingInfoListener: BillingInfoListener
    ) {
        // Same lazy client setup as startBilling, but the shared listener is left untouched,
        // because results go to onBillingInfoListener instead.
        if (billingClient == null) {
            val params = PendingPurchasesParams.newBuilder()
                .enablePrepaidPlans()
                .enableOneTimeProducts()
                .build()
            billingClient =
                BillingClient.newBuilder(AppContext.getContext())
                    .setListener(this)
                    .enablePendingPurchases(params)
                    .build()
        }
        MainScope().launch(Dispatchers.IO) {
            LogRecorder.record("INFO", TAG, "queryPurchases BillingClient.newBuilder")
        }
        billingClient?.startConnection(ProductDetailsListener(productIds, this, onBillingInfoListener,productType))
    }


    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        MainScope().launch(Dispatchers.IO) {
            LogRecorder.record(
                "INFO",
                TAG,
                "billingClient setListener billingResult = ${billingResult.responseCode},${billingResult.debugMessage}.purchases = ${purchases?.size}"
            )
        }
        // Any non-OK code fails on the main thread; USER_CANCELED, for example, yields
        // fail(USER_CANCELED, user_canceled text).
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            MainScope().launch(Dispatchers.Main) {
                listener?.fail(billingResult.responseCode, errorMessage(this@BillingManager, billingResult))
            }
        } else {
            when {
                !purchases.isNullOrEmpty() -> {
                    purchases.forEach { purchase ->
                        val productId = purchase.products.firstOrNull() ?: ""
                        val purchaseState = purchase.purchaseState
                        val isAcknowledged = purchase.isAcknowledged
                        MainScope().launch(Dispatchers.IO) {
                            LogRecorder.record(
                                "INFO",
                                TAG,
                                "onPurchasesUpdated productId =$productId purchaseState = $purchaseState,isAcknowledged = $isAcknowledged , $purchase"
                            )
                        }
                        // 商品类型未知时，按订阅商品列表判断
                        val productType = productTypes[productId]
                        // For example, "membership_monthly_subs" with no productTypes entry gives
                        // true, while an id registered with any type other than SUBS gives false.
                        // The result is passed as isNeedConsume.
                        val isSubs = if (productType.isNullOrEmpty()) {
                            subscriptionProductIds.contains(productId)
                        } else {
                            productType == BillingClient.ProductType.SUBS
                        }
                        handlePurchase( purchase, isSubs)
                    }
                }
                else -> {
                    // An OK result with a null or empty list still counts as a failure, reported
                    // with the OK code; unlike the non-OK branch, this fail call runs on the IO
                    // dispatcher.
                    MainScope().launch(Dispatchers.IO) {
                        listener?.fail(
                            billingResult.responseCode,
                            errorMessage(this@BillingManager, billingResult)
                        )
                    }
                }
            }
        }
    }

    /**
     * 保证 BillingManager 是单例
     */
    private object BillingManagerHolder {
        /**
         * A Kotlin object initializes once and thread-safely, which makes this field the single
         * instance.
         */
        val instance = BillingManager()
    }
}
