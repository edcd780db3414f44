/*
 * Walks through unfinished purchases in two chained queries. A mode 0 instance checks subscription
 * results and, only when none are waiting for acknowledgement, starts an in-app query handled by a
 * new mode 1 instance. Whenever a query finds a matching purchase, a confirm dialog is shown whose
 * action is an AcknowledgeTask carrying the whole returned list, the manager and the current mode.
 * The response code is logged but never checked, so an error result with an empty list behaves
 * like no purchases found.
 */
package app.billing

import app.dialog.showConfirmDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import com.briteto.parent.hometabbar.HomeActivity
import com.yiqicheng.parental.R
import app.log.FdLog as TasteLog
import g8.ResourceUtils

internal class PurchaseQueryListener(
    private val activity: HomeActivity,
    private val manager: BillingManager, //BillingManager
    private val mode: Int
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        queryPurchasesResult: BillingResult,
        list: List<Purchase>
    ) {
        // Any mode other than 0 is handled as the in-app result.
        when (mode) {
            0 -> {
                val logInfo =
                    "queryPurchases paramsSubs queryPurchasesResult = ${queryPurchasesResult.responseCode},${queryPurchasesResult.debugMessage}.purchasesSubs = ${list.size}"
                TasteLog.info("BillingMgr", logInfo)

                // A subscription counts only when it is PURCHASED and not yet acknowledged;
                // pending or already acknowledged ones are ignored.
                val targetPurchase = list.any {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged
                }
                if (targetPurchase) {
                    val title = ResourceUtils.getString(R.string.have_unacknowledged_sub_title)
                    val content = ResourceUtils.getString( R.string.have_unacknowledged_sub_msg)
                    val ok = ResourceUtils.getString(R.string.xpopup_ok)
                    val cancel = ResourceUtils.getString(R.string.word_cancel)
                    // Once the dialog is shown, the in-app query is not started, so in-app
                    // purchases are not checked in this pass.
                    showConfirmDialog(
                        activity,
                        title,
                        content,
                        ok,
                        cancel,
                        null,
                        AcknowledgeTask(list, manager, 0),
                        112
                    )
                } else {
                    // 没有未确认的订阅时，继续查询一次性商品
                    val paramsInApp = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                    manager.billingClient?.queryPurchasesAsync(
                        paramsInApp.build(),
                        PurchaseQueryListener(activity, manager, 1)
                    )
                }
            }

            else -> {
                val logInfo =
                    "queryPurchases paramsInApp queryPurchasesResult = ${queryPurchasesResult.responseCode},${queryPurchasesResult.debugMessage}.purchasesInapp = ${list.size}"
                TasteLog.info("BillingMgr", logInfo)

                // For in-app items acknowledgement is not looked at: any PURCHASED entry triggers
                // the dialog.
                val targetPurchase =
                    list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                // With no match nothing more happens, and the chain ends here.
                if (targetPurchase) {
                    val title = ResourceUtils.getString( R.string.have_unacknowledged_inapp_title)
                    val content = ResourceUtils.getString(R.string.have_unacknowledged_inapp_msg)
                    val ok = ResourceUtils.getString(R.string.xpopup_ok)
                    val cancel = ResourceUtils.getString(R.string.word_cancel)
                    showConfirmDialog(
                        activity,
                        title,
                        content,
                        ok,
                        cancel,
                        null,
                        AcknowledgeTask(list, manager, 1),
                        112
                    )
                }
            }
        }
    }
}
