package billing

import android.app.Activity
import app.billing.BillingManager
import app.billing.ResultCallback
import app.control.LoginMgr
import app.log.FdLog
import com.android.billingclient.api.BillingClient
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackagePrice
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackagePricePayload
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import g8.ResourceUtils

/** One-time (in-app) purchases of the increment packages, through the app's BillingManager. */
class BillingHelper private constructor() {
    companion object {
        @JvmStatic
        val instance: BillingHelper by lazy { BillingHelper() }
    }

    /**
     * Reads the store prices of [productIds]; [onPrices] gets them by product id (an empty map
     * when the store gives none or fails).
     */
    fun queryProductDetails(
        activity: Activity,
        productIds: List<String>,
        productType: String,
        onPrices: (Map<String, GoogleIncrementPackagePrice>) -> Unit,
    ) {
        BillingManager.instance.queryPurchases(activity, productIds, productType, object : ResultCallback {
            override fun success(orderId: String) {
                val payloads: List<GoogleIncrementPackagePricePayload> =
                    runCatching { JsonUtils.fromJsonList(GoogleIncrementPackagePricePayload::class.java, orderId) }.getOrNull().orEmpty()
                activity.runOnUiThread { onPrices(payloads.map { it.toPrice() }.associateBy { it.productId }) }
            }

            override fun fail(code: Int, message: String) {
                FdLog.info(BillingManager.TAG, "increment prices failed ($code) $message")
                activity.runOnUiThread { onPrices(emptyMap()) }
            }
        })
    }

    /** Starts the store purchase of one package; the outcome is shown as a message. */
    fun launchBillingFlow(activity: Activity, productId: String) {
        val userId = LoginMgr.getInstance().getUserInfoModel()?.id.orEmpty()
        BillingManager.instance.startBilling(activity, productId, BillingClient.ProductType.INAPP, userId, object : ResultCallback {
            override fun success(orderId: String) {
                ToastUtils.show(ResourceUtils.getString(activity, R.string.order_processing_successfully))
            }

            override fun fail(code: Int, message: String) {
                ToastUtils.show("($code)$message")
            }
        })
    }
}
