/*
 * Runs one of two follow-up steps for the increment package screen, usually posted from background
 * work. Mode 0 ends a purchase and shows a message; mode 1 parses a price list into the screen
 * state. Both modes return early if the activity is finishing or destroyed.
 */
package app.increment

import android.util.Log
import logging.FileLogger
import logging.LogWriteCoroutine
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackagePricePayload
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.launch

class IncrementPriceTask private constructor(
    @JvmField val mode: Int,
    @JvmField val activity: GoogleIncrementPackageActivity,
    @JvmField val payload: String,
) : Runnable {

    /**
     * This constructor creates mode 0, the purchase-finished path, and payload is the message to
     * show.
     */
    constructor(
        activity: GoogleIncrementPackageActivity,
        payload: String,
    ) : this(0, activity, payload)

    /**
     * The Unit parameter only keeps this overload distinct from the two-argument one. It selects
     * mode 1 and is otherwise unused.
     */
    constructor(
        activity: GoogleIncrementPackageActivity,
        priceListMarker: Unit,
        payload: String,
    ) : this(1, activity, payload)

    override fun run() {
        when (mode) {
            0 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                activity.uiState = activity.uiState.copy(purchasing = false)
                // A blank payload falls back to the generic failure string.
                val message = payload.ifBlank { activity.getString(R.string.word_failed) }
                ToastUtils.show(message)
            }
            else -> {
                if (activity.isFinishing || activity.isDestroyed) return
                // Price entries with a blank productId or a non-positive micros amount are
                // dropped. associateBy keeps the last entry for a duplicate id. For example,
                // A(100), B(0), A(200) produces a map holding only A's 200 entry.
                runCatching {
                    val parsed = JsonUtils.parseList(GoogleIncrementPackagePricePayload::class.java, payload)
                    val priceList = parsed.map { it.toPrice() }
                    priceList
                        .filter { it.productId.isNotBlank() && it.payableAmountMicros > 0L }
                        .associateBy { it.productId }
                }.onSuccess { priceMap ->
                    if (priceMap.isNotEmpty()) {
                        // An empty result leaves any previously loaded prices in place instead of
                        // clearing them.
                        activity.uiState = activity.uiState.copy(prices = priceMap)
                    }
                }.onFailure {
                    // Parse failures are written both to logcat and to the file logger, under the
                    // same tag.
                    val message = "parse Google Play prices failed: " + it.stackTraceToString()
                    Log.e("GoogleIncrementPackage", message)
                    FileLogger.scope.launch(
                        el.t0_2.b,
                        block = LogWriteCoroutine("ERROR", "GoogleIncrementPackage", message, null, 8)
                    )
                }
            }
        }
    }
}
