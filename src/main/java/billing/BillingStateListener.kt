package billing

import android.app.Activity
import app.billing.BillingManager
import app.log.FdLog
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Connection listener of the shared billing client that HomeActivity starts. Only the outcome is
 * logged; purchases are queried when a payment page asks for them.
 */
class BillingStateListener(
    private val billingManager: BillingManager,
    private val activity: Activity,
) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        FdLog.info(BillingManager.TAG, "onBillingSetupFinished code=${result.responseCode} in ${activity.localClassName}")
    }

    override fun onBillingServiceDisconnected() {
        FdLog.info(BillingManager.TAG, "onBillingServiceDisconnected, client=${billingManager.billingClient != null}")
    }
}
