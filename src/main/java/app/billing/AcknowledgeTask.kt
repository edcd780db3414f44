/*
 * Replays a batch of purchases through BillingManager.handlePurchase. Each purchase is logged from
 * its own coroutine on the IO dispatcher. The mode chosen at construction decides the
 * isNeedConsume flag sent with every purchase. Because the class implements () -> Unit, an
 * instance can be passed anywhere a plain callback is expected.
 */
package app.billing

import app.log.LogRecorder
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AcknowledgeTask(
    private val purchases: List<Purchase>,
    private val billingManager: BillingManager,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        // Mode 0 passes isNeedConsume = true and any other mode passes false, so mode 3 behaves
        // like mode 1.
        when (mode) {
            0 -> {
                purchases.forEach { purchase ->
                    MainScope().launch(Dispatchers.IO) {
                        LogRecorder.record(
                            "INFO",
                            BillingManager.TAG,
                            "queryPurchases purchaseState = ${purchase.purchaseState},isAcknowledged = ${purchase.isAcknowledged} , $purchase"
                        )
                    }
                    billingManager.handlePurchase(purchase, true)
                }
            }

            else -> {
                purchases.forEach { purchase ->
                    MainScope().launch(Dispatchers.IO) {
                        LogRecorder.record(
                            "INFO",
                            BillingManager.TAG,
                            "queryPurchases purchaseState = ${purchase.purchaseState},isAcknowledged = ${purchase.isAcknowledged} , $purchase"
                        )
                    }
                    billingManager.handlePurchase(purchase, false)
                }
            }
        }
    }

}
