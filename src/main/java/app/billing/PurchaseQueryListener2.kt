/*
 * Acts as a connection listener for the home screen that looks up the user's existing subscription
 * purchases once the BillingClient connects. After a successful setup, the query result goes to
 * PurchaseQueryListener, built with the activity, the manager and 0. A disconnect or a failed
 * setup is only logged, so no caller is told.
 */
package app.billing

import app.log.LogRecorder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.briteto.parent.hometabbar.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 查询订单
 */
class PurchaseQueryListener2(
    private val billingManager: BillingManager,
    private val activity: HomeActivity
) : BillingClientStateListener {


    override fun onBillingServiceDisconnected() {
        MainScope().launch(Dispatchers.IO) {
            LogRecorder.record(
                "INFO",
                BillingManager.TAG,
                "billingClient onBillingServiceDisconnected"
            )
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        MainScope().launch(Dispatchers.IO) {
            LogRecorder.record(
                "INFO",
                BillingManager.TAG,
                "billingClient startConnection billingResult = ${billingResult.responseCode},${billingResult.debugMessage}"
            )
        }
        // Only subscription purchases are queried; the safe call skips the query without error
        // when billingClient is null.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val queryPurchasesParams =
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
            billingManager.billingClient?.queryPurchasesAsync(
                queryPurchasesParams.build(), PurchaseQueryListener(activity, billingManager, 0)
            )
        }
    }
}
