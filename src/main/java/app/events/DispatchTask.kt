/*
 * Packs several unrelated callbacks into one task object: the kind field picks the branch, and
 * three untyped slots (first, second, third) are cast back to whatever that branch expects. For
 * Play Billing product-detail responses it either starts a purchase for the first returned product
 * or turns the product list into a JSON price list for a ResultCallback. For the SQLite event
 * store, apply inserts an event with its chunked payload and metadata, reads events back from a
 * cursor, or folds dropped-event counts into ClientMetrics. execute builds a kind 0 task, runs it
 * in a store transaction and then schedules upload work. then stores a Firebase Messaging token
 * and may broadcast it, and call forwards its slots to one of two map client helpers.
 */
package app.events

import app.activity.actions.BackgroundJob
import coroutines.CoroutineLauncher as ExceptionHider
import coroutines.DispatcherPool as LogLevel
import app.billing.BillingManager
import app.billing.ResultCallback
import app.billing.SubscriptionLaunchListener
import resources.ResourceUtils
import app.events.ClientMetricsBuilder as DeviceUseDao
import com.google.android.datatransport.Encoding
import android.util.Log as BindDeviceState
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason as DropReason
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped as DroppedEvent
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics as SourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import app.persistence.StoreFunction
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.datatransport.runtime.logging.Logging as ReportFactory
import app.scheduling.EventScheduler
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.EncodedPayload as EventPayload
import com.google.android.datatransport.runtime.TransportContext
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.MessagingStores
import com.google.firebase.messaging.a
import com.google.firebase.messaging.b
import com.google.firebase.messaging.f
import com.google.firebase.messaging.h
import com.google.firebase.messaging.i_2
import com.google.firebase.messaging.v_2
import com.huawei.hms.maps.foundation.client.baa
import com.huawei.hms.maps.foundation.client.bad
import com.huawei.hms.maps.provider.client.tile.bab
import com.huawei.hms.maps.provider.client.tile.dto.GetTileResponseDTO
import com.drabelia.mkbase.utils.JsonUtils
import com.yiqicheng.parental.R
import java.util.Arrays
import java.util.Collections
import kotlin.math.ceil

// One task type for several callbacks; [kind] selects which operation runs.
class DispatchTask : StoreFunction, ProductDetailsResponseListener, baa.bab, SuccessContinuation<Any, Any>, ChildDevice {
    /**
     * Branch selector. onProductDetailsResponse treats 6 as purchase launch and any other value as
     * price listing. apply treats 0 as insert, 1 as cursor read and any other value as metrics
     * build. call treats 4 specially.
     */
    val kind: Int
    /**
     * Untyped slots whose meaning depends on kind. Each branch casts them, so arguments passed in
     * the wrong order only fail with ClassCastException when the branch runs.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Used for execute. The EventInternal goes to second and the TransportContext to third, the
     * reverse of the parameter order, which matches the slots execute reads. Kind 8 is stored, but
     * execute never reads it.
     */
    constructor(param: EventScheduler, param1: TransportContext, param2: EventInternal) {
        this.kind = 8
        this.first = param
        this.third = param1
        this.second = param2
    }

    /**
     * Receives the Play Billing product query result. Kind 6 launches a purchase for the first
     * product, and every other kind builds a price list for a ResultCallback. Every outcome ends
     * in either a callback or a queued BackgroundJob log, except a missing billingClient on the
     * SUBS path.
     */
    override fun onProductDetailsResponse(
        param: BillingResult,
        param1: QueryProductDetailsResult
    ) {
        when (kind) {
            6 -> {
                val billingMgr = first as BillingManager
                val productType = second as String
                val activity = third as Activity
                val tag = "BillingMgr"
                var msg = "billingClient queryProductDetailsAsync = " + param.responseCode +
                        "," + param.debugMessage +
                        " ,productDetailsList = " + param1.productDetailsList.size
                BindDeviceState.e(tag, msg)
                // 0 is BillingResponseCode.OK. Any other code falls to the final else, which fails
                // with the query's own code and debug message.
                if (param.responseCode == 0) {
                    val productDetailsList = param1.productDetailsList
                    // Only the first product is used. An empty list fails with code 0 and the
                    // Item_is_empty string.
                    val productDetails = productDetailsList.firstOrNull()
                    if (productDetails == null) {
                        BindDeviceState.e("BillingMgr", "productDetails == null")
                        billingMgr.callback?.fail(
                            param.responseCode,
                            ResourceUtils.getString(R.string.Item_is_empty)
                        )
                    } else if (productType == BillingClient.ProductType.SUBS) {
                        try {
                            val queryPurchasesParamsBuilder =
                                QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS)

                            // Uses the token of the first subscription offer, or an empty token
                            // when the product has no subscription offers.
                            val offerToken: String =
                                productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
                            val productDetailsParams =
                                ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                    // for a list of offers that are available to the user
                                    .setOfferToken(offerToken)
                                    .build()

                            // This method does not launch the subscription purchase. It queries
                            // existing SUBS purchases and hands the built params, the activity and
                            // the original query result to SubscriptionLaunchListener. If
                            // billingClient is null, the safe call skips the query and no callback
                            // fires.
                            billingMgr.billingClient?.queryPurchasesAsync(
                                queryPurchasesParamsBuilder.build(),
                                SubscriptionLaunchListener(
                                    productDetailsParams,
                                    billingMgr,
                                    productDetails,
                                    activity,
                                    param
                                )
                            )

                        } catch (throwable: Throwable) {
                            msg =
                                "setProductDetails setProductDetailsParamsList  Throwable= $throwable"

                            Log.e("BillingMgr", msg)

                            // Each failure path reports twice: a BackgroundJob tagged ERROR is
                            // launched through ExceptionHider on LogLevel.background, and then the
                            // manager's callback receives code -1.
                            ExceptionHider.launch(
                                ExceptionHider.createScope(), LogLevel.background,
                                BackgroundJob("ERROR", "BillingMgr", msg, null, 8), 2
                            )

                            billingMgr.callback?.fail(
                                -1,
                                ResourceUtils.getString(R.string.querypurchases) +
                                        ResourceUtils.getString(R.string.word_failed) +
                                        ":" + throwable.localizedMessage
                            )
                        }
                    } else {
                        try {
                            val productDetailsParams: ProductDetailsParams
                            // Prefers the first one-time offer that carries discount display info.
                            // When none does, it falls back to the product's single
                            // oneTimePurchaseOfferDetails, and with neither the offer token is
                            // empty.
                            var oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails?
                            oneTimePurchaseOfferDetails =
                                productDetails.oneTimePurchaseOfferDetailsList?.firstOrNull { it.discountDisplayInfo != null }
                            if (null == oneTimePurchaseOfferDetails) {
                                oneTimePurchaseOfferDetails =
                                    productDetails.oneTimePurchaseOfferDetails
                            }
                            productDetailsParams =
                                ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(oneTimePurchaseOfferDetails?.offerToken ?: "")
                                    .build()
                            // The inner try covers building BillingFlowParams and launching. The
                            // outer catch only sees failures while choosing the offer and building
                            // ProductDetailsParams, and it reports them under the queryproduct
                            // string.
                            try {
                                val billingFlowParams =
                                    BillingFlowParams
                                        .newBuilder()
                                        .setProductDetailsParamsList(
                                            listOf(
                                                productDetailsParams
                                            )
                                        )
                                        .build()
                                // The INAPP entry is written before the launch, so it remains even
                                // when the launch fails or throws.
                                billingMgr.productTypes[productDetails.productId] =
                                    BillingClient.ProductType.INAPP

                                val launchResult = billingMgr.billingClient?.launchBillingFlow(
                                    activity,
                                    billingFlowParams
                                )


                                // A null launchResult means billingClient was null. The failure
                                // text combines describeResult of the query's BillingResult param
                                // with the launch's own debug message.
                                if (launchResult == null || launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                                    billingMgr.callback?.fail(
                                        -1,
                                        ResourceUtils.getString(R.string.launchbillingflow) + BillingManager.describeResult(
                                            billingMgr,
                                            param
                                        ) + ":" + launchResult?.debugMessage
                                    )
                                }

                                // The INFO log is queued whether or not the launch succeeded, so a
                                // failed launch produces both a callback and this log.
                                val message =
                                    "launchBillingFlow launchResult = " + launchResult?.responseCode + "," + launchResult?.debugMessage

                                ExceptionHider.launch(
                                    ExceptionHider.createScope(), LogLevel.background,
                                    BackgroundJob("INFO", "BillingMgr", message, null, 8), 2
                                )


                            } catch (t: Throwable) {

                                msg = "launchBillingFlow Throwable= $t"

                                Log.e("BillingMgr", msg)

                                ExceptionHider.launch(
                                    ExceptionHider.createScope(), LogLevel.background,
                                    BackgroundJob("ERROR", "BillingMgr", msg, null, 8), 2
                                )

                                billingMgr.callback?.fail(
                                    -1,
                                    ResourceUtils.getString(R.string.launchbillingflow) + ResourceUtils.getString(R.string.word_failed) + ":" + t.localizedMessage
                                )
                            }
                        } catch (throwable: Throwable) {
                            msg =
                                "setProductDetails setProductDetailsParamsList  Throwable= $throwable"

                            Log.e("BillingMgr", msg)

                            ExceptionHider.launch(
                                ExceptionHider.createScope(), LogLevel.background,
                                BackgroundJob("ERROR", "BillingMgr", msg, null, 8), 2
                            )

                            billingMgr.callback?.fail(
                                -1,
                                ResourceUtils.getString(R.string.queryproduct) +
                                        ResourceUtils.getString(R.string.word_failed) +
                                        ":" + throwable.localizedMessage
                            )
                        }
                    }
                } else {
                    // Query failed. The caller sees the billing response code rather than -1.
                    billingMgr.callback?.fail(
                        param.responseCode,
                        ResourceUtils.getString(R.string.queryproduct) +
                                BillingManager.describeResult(billingMgr, param) +
                                ":" + param.debugMessage
                    )
                }

            }

            else -> {
                // The slot order differs from kind 6: product type, then manager, then callback.
                // The response code is not checked, so whatever list arrives is converted, and an
                // empty list still reaches success.
                val productType = first as String
                val billingMgr = second as BillingManager
                val resultCallback = third as ResultCallback
                val arrayList: ArrayList<Any?> = ArrayList<Any?>()
                param1.productDetailsList.forEach {
                    if (productType == BillingClient.ProductType.SUBS) {

                        // Discounted values come from the first pricing phase of the first offer,
                        // and regular values from the first phase of the last offer. With offers
                        // [intro, base], offFormattedPrice comes from intro and formattedPrice
                        // from base; with a single offer both match. get(0) needs the offer and
                        // phase lists, when present, to be non-empty. A missing chain yields "",
                        // so the micros entries may hold a String instead of a Long.
                        val offPrice: String =
                            it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                0
                            )?.formattedPrice ?: ""
                        val offCurrencyCode: String =
                            it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                0
                            )?.priceCurrencyCode ?: ""
                        val offPriceAmount: Any =
                            it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                0
                            )?.priceAmountMicros ?: ""
                        val priceAmount: Any =
                            it.subscriptionOfferDetails?.lastOrNull()?.pricingPhases?.pricingPhaseList?.get(
                                0
                            )?.priceAmountMicros ?: ""
                        val formattedPrice: String =
                            it.subscriptionOfferDetails?.lastOrNull()?.pricingPhases?.pricingPhaseList?.get(
                                0
                            )?.formattedPrice ?: ""

                        // For subscriptions, percentageDiscount is fixed at 100 regardless of the
                        // prices.
                        arrayList.add(
                            hashMapOf(
                                Pair("ProductId", it.productId),
                                Pair("formattedPrice", formattedPrice),
                                Pair("offFormattedPrice", offPrice),
                                Pair("priceAmountMicros", priceAmount),
                                Pair("offPriceAmountMicros", offPriceAmount),
                                Pair("percentageDiscount", 100),
                                Pair("currencyCode", offCurrencyCode)
                            )
                        )
                        // Every listed product records its type in productTypes, keyed by
                        // productId, overwriting any earlier entry.
                        billingMgr.productTypes[it.productId] = BillingClient.ProductType.SUBS
                    } else {
                        // Uses the same offer choice as the purchase branch: a discounted offer
                        // first, otherwise the default one-time offer.
                        val oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails? =
                            it.oneTimePurchaseOfferDetailsList?.firstOrNull { offer -> offer.discountDisplayInfo != null }
                                ?: it.oneTimePurchaseOfferDetails
                        // Regular fields read the default offer, and "off" fields read the chosen
                        // offer. Without a discounted offer both sides match and
                        // percentageDiscount is 100. A discounted offer whose discountDisplayInfo
                        // reports 20 yields 20.
                        arrayList.add(
                            hashMapOf(
                                Pair("ProductId", it.productId),
                                Pair(
                                    "formattedPrice",
                                    it.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                                ),
                                Pair(
                                    "offFormattedPrice",
                                    oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                                ),
                                Pair(
                                    "priceAmountMicros",
                                    it.oneTimePurchaseOfferDetails?.priceAmountMicros ?: ""
                                ),
                                Pair(
                                    "offPriceAmountMicros",
                                    oneTimePurchaseOfferDetails?.priceAmountMicros ?: ""
                                ),
                                Pair(
                                    "percentageDiscount",
                                    oneTimePurchaseOfferDetails?.discountDisplayInfo?.percentageDiscount
                                        ?: 100
                                ),
                                Pair(
                                    "currencyCode",
                                    oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                                )
                            )
                        )
                        billingMgr.productTypes[it.productId] = BillingClient.ProductType.INAPP
                    }
                }

                // Serialized once; the same JSON string feeds the log line and the success
                // callback.
                val message: String = JsonUtils.toJson(arrayList)
                val string: String = "productDetailsList = $message"
                ExceptionHider.launch(
                    ExceptionHider.createScope(),
                    LogLevel.background,
                    BackgroundJob("INFO", "BillingMgr", string, null, 8), 2
                )
                resultCallback.success(message)
            }
        }
    }


    /**
     * Runs inside a store transaction or cursor callback, with param being the SQLiteDatabase for
     * kind 0 and a Cursor otherwise. Kind 0 returns the new event row id, or -1 when the cache is
     * full. Kind 1 returns null and fills the list in second. Other kinds return a ClientMetrics.
     */
    override fun apply(param: Any?): Any? {

        when (kind) {
            0 -> {
                val store = first as SqliteEventStore
                val eventInternal = second as EventInternal
                val transportContext = third as TransportContext
                val database = param as SQLiteDatabase
                // The current database size is page_count times page_size, read through
                // store.database() rather than the database argument. For example, 2500 pages of
                // 4096 bytes is 10,240,000 bytes. Once the size reaches
                // config.maxStorageSizeBytes, the event is recorded as one CACHE_FULL drop for its
                // transport name and nothing is written.
                val pageCount: Long =
                    store.database().compileStatement("PRAGMA page_count")
                        .simpleQueryForLong()
                val pageSize: Long =
                    store.database().compileStatement("PRAGMA page_size")
                        .simpleQueryForLong()
                val config = store.config
                if (pageCount * pageSize >= config.maxStorageSizeBytes) {

                    store.recordDroppedEvent(
                        1L, DropReason.CACHE_FULL,
                        eventInternal.transportName
                    )

                    return -1L
                }

                // Reuses an existing transport_contexts row or inserts one. A new row starts with
                // next_request_ms 0, and extras, when present, are stored Base64-encoded with flag
                // 0 (DEFAULT). The id returned by insert, -1 on failure, becomes contextId.
                var contextId =
                    SqliteEventStore.getTransportContextId(database, transportContext)
                if (contextId == null) {
                    val contentValues = ContentValues()
                    contentValues.put("backend_name", transportContext.backendName)
                    contentValues.put(
                        "priority",
                        PriorityMapping.toInt(transportContext.priority)
                    )
                    contentValues.put("next_request_ms", 0)

                    val extras = transportContext.extras
                    if (extras != null) {
                        contentValues.put(
                            "extras",
                            Base64.encodeToString(
                                extras,
                                0
                            )
                        )
                    }

                    contextId = java.lang.Long.valueOf(
                        database.insert(
                            "transport_contexts",
                            null,
                            contentValues
                        )
                    )
                }

                val maxBlobBytes = config.maxBlobBytes
                val payload =
                    eventInternal.encodedPayload.bytes
                // A payload exactly maxBlobBytes long still counts as inline. Larger payloads
                // store an empty blob in the events row and go to event_payloads instead.
                val inline: Boolean =
                    payload.size <= maxBlobBytes
                val contentValues = ContentValues()
                contentValues.put("context_id", contextId)
                contentValues.put("transport_name", eventInternal.transportName)
                contentValues.put("timestamp_ms", eventInternal.eventMillis)
                contentValues.put("uptime_ms", eventInternal.uptimeMillis)
                contentValues.put(
                    "payload_encoding",
                    eventInternal.encodedPayload.encoding.name
                )
                contentValues.put("code", eventInternal.code)
                contentValues.put("num_attempts", 0)
                contentValues.put("inline", inline)
                contentValues.put(
                    "payload",
                    if (inline) payload else ByteArray(0)
                )


                // The returned row id links the payload chunks and metadata rows to this event.
                val insert: Long = database.insert(
                    "events",
                    null,
                    contentValues
                )

                // Payloads over the per-row limit are split into numbered chunks.
                if (inline.not()) {
                    // Example: with a 2500-byte payload and maxBlobBytes 1000, ceil(2.5) is 3,
                    // giving chunks [0,1000), [1000,2000) and [2000,2500) with sequence_num 1, 2
                    // and 3. Math.min trims the last chunk to the payload end.
                    var sequenceNum = 1
                    var chunkIndex = 0
                    while (chunkIndex < ceil(payload.size.toDouble() / maxBlobBytes).toInt()) {
                        val chunk = Arrays.copyOfRange(
                            payload,
                            chunkIndex * maxBlobBytes,
                            Math.min(
                                chunkIndex * maxBlobBytes + maxBlobBytes,
                                payload.size
                            )
                        )
                        val contentValues2 = ContentValues()
                        contentValues2.put(
                            "event_id",
                            java.lang.Long.valueOf(insert)
                        )
                        contentValues2.put(
                            "sequence_num",
                            Integer.valueOf(sequenceNum)
                        )
                        contentValues2.put("bytes", chunk)
                        database.insert(
                            "event_payloads",
                            null,
                            contentValues2
                        )
                        sequenceNum++
                        chunkIndex++
                    }
                }

                // Each metadata entry becomes one event_metadata row. Keys and values are cast to
                // String, so any other type throws.
                for ((key, value) in Collections.unmodifiableMap(
                    eventInternal.metadata
                )) {
                    val contentValues3 = ContentValues()
                    contentValues3.put("event_id", insert)
                    contentValues3.put("name", key as String)
                    contentValues3.put("value", value as String)
                    database.insert("event_metadata", null, contentValues3)
                }
                // execute casts this value to Long.
                return insert
            }
            // Reads rows from a cursor whose columns are, by position: 0 id, 1 transport name, 2
            // event millis, 3 uptime millis, 4 encoding name, 5 inline payload, 6 code, and 7
            // inline flag. Every event gets the TransportContext from third.
            1 -> {
                val store = first as SqliteEventStore
                val arrayList = second as MutableList<BatchEvent>
                val transportContext = third as TransportContext
                val cursor = param as Cursor
                while (cursor.moveToNext()) {
                    val eventId: Long = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    val builder = EventInternal.builder()
                    val string: String? = cursor.getString(1)
                    // A null transport name aborts the whole loop. Events added before it stay in
                    // the list.
                    if (string == null) {
                        throw NullPointerException("Null transportName")
                    }
                    builder.setTransportName(string)

                    builder.setEventMillis(cursor.getLong(2))
                    builder.setUptimeMillis(cursor.getLong(3))
                    if (inline) {
                        // A null encoding name falls back to SqliteEventStore.DEFAULT_ENCODING.
                        val encodingName: String? = cursor.getString(4)
                        val encoding =
                            if (encodingName == null) SqliteEventStore.DEFAULT_ENCODING else Encoding.of(encodingName)

                        val payload = cursor.getBlob(5)
                        builder.setEncodedPayload(
                            EventPayload(encoding, payload))

                    } else {
                        val encodingName: String? = cursor.getString(4)
                        val encoding =
                            if (encodingName == null) SqliteEventStore.DEFAULT_ENCODING else Encoding.of(encodingName)
                        val table = "event_payloads"
                        val strings: Array<String> = arrayOf("bytes")
                        val selection: String = "event_id = ?"
                        val selectionArgs: Array<String> = arrayOf(eventId.toString())

                        // Chunks are read in sequence_num order, so concatenating them rebuilds
                        // the original byte order.
                        val query = store.database()
                            .query(
                                table,
                                strings,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                "sequence_num"
                            )
                        val bytes: ByteArray
                        try {
                            val chunks: MutableList<ByteArray> = ArrayList<ByteArray>()
                            var totalSize = 0L
                            while (query.moveToNext()) {
                                val blob = query.getBlob(
                                    0
                                )
                                chunks.add(blob)
                                totalSize += blob.size
                            }
                            // Two passes: the sizes are summed, then each chunk is copied at a
                            // running offset. For chunks of 1000, 1000 and 500 bytes, the total is
                            // 2500 and the copies land at offsets 0, 1000 and 2000.
                            bytes = ByteArray(totalSize.toInt())

                            var index = 0
                            var offset = 0
                            while (index < chunks.size) {
                                val part = chunks[index]
                                System.arraycopy(
                                    part,
                                    0,
                                    bytes,
                                    offset,
                                    part.size
                                )
                                offset += part.size
                                index++
                            }

                        } finally {

                            // The chunk cursor is closed even if reading or copying throws.
                            query.close()

                        }
                        builder.setEncodedPayload(
                            EventPayload(encoding, bytes))
                    }
                    // Code is optional; when column 6 is SQL NULL, the builder keeps its default.
                    if (cursor.isNull(6).not()) {
                        builder.setCode(cursor.getInt(6))
                    }
                    arrayList.add(
                        BatchEvent(
                            eventId, transportContext,
                            builder.build()
                        )
                    )
                }
                // The results are delivered through the list in second, not through the return
                // value.
                return null
            }
            else -> {
                // The cursor yields, by position, a log source, a reason code and a dropped count.
                // The map in second and the builder in third are filled in place, and the
                // builder's fields are then assembled into the returned ClientMetrics.
                val store = first as SqliteEventStore
                val hashMap = second as HashMap<String, MutableList<DroppedEvent>>
                val metricsBuilder = third as DeviceUseDao
                val arrayList = metricsBuilder.sourceMetrics as ArrayList<SourceMetrics>
                val cursor = param as Cursor
                while (cursor.moveToNext()) {
                    val string = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)
                    var reason = DropReason.REASON_UNKNOWN
                    // Codes 1 to 6 map to fixed reasons. 0 and any unmatched code become
                    // REASON_UNKNOWN, and unmatched codes are also logged.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason =
                                DropReason.MESSAGE_TOO_OLD
                        } else if (reasonCode == 2) {
                            reason = DropReason.CACHE_FULL
                        } else if (reasonCode == 3) {
                            reason =
                                DropReason.PAYLOAD_TOO_BIG
                        } else if (reasonCode == 4) {
                            reason =
                                DropReason.MAX_RETRIES_REACHED
                        } else if (reasonCode == 5) {
                            reason =
                                DropReason.INVALID_PAYLOD
                        } else if (reasonCode == 6) {
                            reason =
                                DropReason.SERVER_ERROR
                        } else {
                            ReportFactory.d(
                                "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reasonCode
                            )
                        }
                    }
                    val count = cursor.getLong(2)
                    // Rows are grouped by log source. Entries already present in the caller's map
                    // are kept and emitted along with the new ones.
                    if (!hashMap.containsKey(string)) {
                        hashMap[string] = ArrayList()
                    }

                    hashMap[string]!!.add(
                        DroppedEvent.newBuilder().setEventsDroppedCount(
                            count).setReason(reason
                        ).build()
                    )
                }

                // HashMap iteration order is unspecified, so the order of log source metrics in
                // the result is not fixed.
                for ((key, value) in hashMap) {
                    arrayList.add(
                        SourceMetrics.newBuilder().setLogSource(
                            key).setLogEventDroppedList(Collections.unmodifiableList(
                                value
                            )
                        ).build()
                    )
                }

                // The time window comes from a separate inTransaction call with the current clock
                // time.
                val currentTimeMillis: Long = store.clock.getTime()
                metricsBuilder.window = store.inTransaction(TimeWindowLoader(currentTimeMillis)) as TimeWindow

                val pageCount: Long = store.database()
                    .compileStatement("PRAGMA page_count")
                    .simpleQueryForLong()
                val pageSize: Long = store.database()
                    .compileStatement("PRAGMA page_size")
                    .simpleQueryForLong()
                val limits: EventStoreLimits = EventStoreLimits.DEFAULT

                val storageMetrics: StorageMetrics = StorageMetrics.newBuilder().setCurrentCacheSizeBytes(
                    pageCount * pageSize).setMaxCacheSizeBytes(
                    limits.maxStorageSizeBytes
                ).build()
                metricsBuilder.globalMetrics = GlobalMetrics.newBuilder().setStorageMetrics(storageMetrics).build()

                metricsBuilder.appNamespace = store.packageNameProvider.get() as String?

                return ClientMetrics.newBuilder().setWindow(
                    metricsBuilder.window as TimeWindow).setLogSourceMetricsList(
                    Collections.unmodifiableList(arrayList)).setGlobalMetrics(
                    metricsBuilder.globalMetrics as GlobalMetrics).setAppNamespace(
                    metricsBuilder.appNamespace as String?
                ).build()
            }
        }
    }

    /**
     * Logs at DEBUG (level 3) only when that level is enabled for the tag. It then persists the
     * event in a store transaction through a kind 0 DispatchTask and asks workScheduler to
     * schedule param1 with arguments 1 and false. It returns null.
     */
    override fun execute(): Any? {

        val param = first as EventScheduler
        val param1 = third as TransportContext
        val param2 = second as EventInternal

        val store = param.eventStore as SqliteEventStore
        val priority = param1.priority
        val transportName = param2.transportName
        val backendName = param1.backendName
        val tag = "TRuntime." + "SQLiteEventStore"
        if (Log.isLoggable(tag, 3)) {
            Log.d(
                tag,
                "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName
            )
        }
        // The slot order store, event, context matches what apply kind 0 casts. The -1 returned
        // for a full cache is not checked, so scheduling happens either way.
        store.inTransaction(DispatchTask(store, param2, param1, 0)) as Long
        param.workScheduler.schedule(
            param1,
            1, false
        )
        return null
    }

    /**
     * Kind 4 passes the slots to com.huawei.hms.maps.auth.auth.baa.n with a String third argument.
     * Every other kind passes them to bab.n with a GetTileResponseDTO. The result is returned
     * unchanged.
     */
    override fun call(): Any? {
        return when (kind) {
            4 -> com.huawei.hms.maps.auth.auth.baa.n(
                first as com.huawei.hms.maps.auth.auth.baa,
                second as bad,
                third as String
            )
            else -> bab.n(
                first as bab,
                second as bad,
                third as GetTileResponseDTO
            )
        }
    }

    /**
     * Continuation that receives the token string from the preceding task. It persists the token,
     * may hand a NEW_TOKEN intent onward, and always returns a task already completed with that
     * token.
     */
    override fun then(param: Any): Task<Any> {

        val firebaseMessaging = first as FirebaseMessaging
        val task = second as String
        val tokenHolder = third as v_2?

        val token = param as String

        val store = MessagingStores.c(
            firebaseMessaging.b
        )

        val firebaseApp = firebaseMessaging.a

        firebaseApp.a()
        // appKey is empty when the app's b field equals "[DEFAULT]"; otherwise it is the result of
        // firebaseApp.f().
        val appKey: String =
            if ("[DEFAULT]" == firebaseApp.b) "" else firebaseApp.f()

        val appVersion: String = firebaseMessaging.h.b()

        // The lock on the store serializes writers to the same preferences. When v_2.a returns
        // null, nothing is written, but the rest of the method still runs.
        synchronized(store) {
            val encodedToken: String? = v_2.a(
                System.currentTimeMillis(),
                token, appVersion
            )
            if (encodedToken != null) {
                val sharedPreferences = store.a
                val sb = StringBuilder()
                // For example, appKey X and task Y give the key "X|T|Y|*".
                sb.append(appKey).append("|T|").append(task).append("|*")
                val key = sb.toString()
                val edit = sharedPreferences.edit()
                edit.putString(key, encodedToken)
                // commit writes synchronously, so the value is persisted before the lock is
                // released.
                edit.commit()
            }
        }

        // Runs when there is no tokenHolder or when its a field differs from the new token. An
        // unchanged token skips the broadcast.
        if (tokenHolder == null || token != tokenHolder.a) {

            val firebaseApp2 = firebaseMessaging.a
            firebaseApp2.a()

            // The intent is only sent for the app whose b field equals "[DEFAULT]"; for other apps
            // this block does nothing.
            if ("[DEFAULT]" == firebaseApp2.b) {
                if (Log.isLoggable(
                        "FirebaseMessaging",
                        3
                    )
                ) {
                    firebaseApp2.a()

                    Log.d(
                        "FirebaseMessaging",
                        "Invoking onNewToken for app: " + firebaseApp2.b
                    )
                }

                // The NEW_TOKEN action carries the token as the "token" extra and is passed to
                // i_2(firebaseMessaging.b).b.
                val intent: Intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", token)
                i_2(firebaseMessaging.b)
                    .b(intent)
            }

        }

        // The returned token is the same one received, whether or not it was stored or broadcast.
        return Tasks.forResult(token)
    }

}
