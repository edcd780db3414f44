/*
 * Runs one of several unrelated tasks as a suspendable function object, picked by an integer kind
 * and fed three untyped arguments that each branch casts to the types it expects. The caller
 * builds the job with the kind and arguments, then either invokes it with a coroutine scope, which
 * drops the result, or calls run to get the REPLAY frames or the TEXT_FIELD Job back. The branches
 * share app state: the config and migration DAOs from AppDbProvider, the LoginMgr singleton, a
 * manager's location holder and the current log file. The search branch reaches the log branch
 * itself by starting fresh log jobs on the IO dispatcher.
 */
package app.activity.actions

import android.app.Activity
import android.util.Log
import android.view.View
import app.billing.BillingManager
import app.control.AppDbProvider
import app.control.LoginMgr
import app.control.UserDataManager
import app.logging.LogFiles
import app.replay.ReplayRepository
import resources.ResourceUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.location.GeofenceSetActivity
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.UserConfigModel
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.login.model.strategy.SettingStrategyTable
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.drabelia.mkbase.utils.DateUtils
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.keyboard.c1
import app.keyboard.e0_2
import java.io.FileWriter
import org.json.JSONObject
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The argument slots carry no types, so a kind paired with the wrong arguments fails with a
 * ClassCastException when run casts them.
 */
class BackgroundJob(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?
) : suspend (CoroutineScope) -> Unit {

    /** The call shape the launch sites use: the three arguments, an unused continuation, then the kind. */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, continuation: Any?, kind: Int) :
        this(kind, primary, secondary, tertiary)

    /** A log line (WRITE_LOG). */
    constructor(level: String, tag: String, msg: String) : this(WRITE_LOG, level, tag, msg)

    /** The capture-less shape: arity, an unused continuation, then the kind. */
    constructor(arity: Int, continuation: Any?, kind: Int) : this(kind, null, null, null)

    /**
     * Kinds 0 to 7 each have a branch in run; WRITE_LOG and any other value fall through to the
     * log branch, which reads all three slots as strings.
     */
    companion object {
        private const val TEMP_ACCESS = 0
        private const val LOCATION = 1
        private const val BILLING = 2
        private const val REPLAY = 3
        private const val TIME_TIP = 4
        private const val TEXT_FIELD = 5
        private const val LOCATION_SEARCH = 6
        private const val PAY_SUCCESS = 7
        private const val WRITE_LOG = 8
    }

    /**
     * Discards run's value, so the REPLAY frames and the TEXT_FIELD Job can only be had by calling
     * run directly.
     */
    override suspend fun invoke(scope: CoroutineScope) { run(scope) }

    /** Runs the kind's branch and gives its result (REPLAY the frames, TEXT_FIELD the gesture Job). */
    suspend fun run(scope: CoroutineScope): Any? = when (kind) {
        // Each cast follows the kind's fixed argument order, and the non-null casts throw when
        // their slot is null, so only TEXT_FIELD accepts the capture-less shape.
        TEMP_ACCESS -> updateTemporaryAccessFromSocket(
            primary as TemporaryAccessManager,
            secondary as TemporaryAccessSnapshot,
            tertiary as SettingItem
        )

        LOCATION -> updateLocation(
            primary as String,
            secondary as BindUserModel,
            tertiary as UserDataManager
        )

        BILLING -> handleBillingResponse(
            primary as BillingResult?,
            secondary as BillingManager,
            tertiary as Purchase
        )

        REPLAY -> loadFrames(
            primary as ReplayRepository,
            secondary as String,
            tertiary as String
        )

        TIME_TIP -> showTimeViewTip(
            primary as HomeActivity,
            secondary as String,
            tertiary as String
        )

        // Without a text field (the capture-less start-up shape) there is nothing to watch.
        TEXT_FIELD -> if (secondary == null) null else launchTextFieldGestures(
            scope,
            secondary as PointerInputScope,
            tertiary as c1
        )

        LOCATION_SEARCH -> updateLocationSearchResults(
            primary as List<*>,
            secondary as GeofenceSetActivity,
            tertiary as String
        )

        PAY_SUCCESS -> sendPaySuccess(
            primary as String,
            secondary as Activity,
            tertiary as OnBridgeCallback?
        )

        else -> writeLogToFile(
            primary as String,
            secondary as String,
            tertiary as String
        )
    }

    /**
     * Writes one setting item into two stores for the manager's child user: the cached user
     * config, and the stored data under the bind user's first strategy path. In each store the
     * table whose mode equals the snapshot's control mode is found or appended, then upsertSetting
     * applies the item to it.
     */
    private fun updateTemporaryAccessFromSocket(
        manager: TemporaryAccessManager,
        snapshot: TemporaryAccessSnapshot,
        item: SettingItem
    ) {
        val configDao = AppDbProvider.cacheDao
        val childUserId = manager.childUserId

        var cached = configDao.getUserConfig(childUserId)
        // With no cached row yet, a fresh config is seeded with the child's id and the snapshot's
        // mode, and the insert below saves it.
        if (cached == null) {
            cached = UserConfigModel().apply {
                userId = childUserId
                controlModel = snapshot.controlMode
            }
        }

        // toMutableList makes a new list, so an appended table reaches storage only through the
        // settingsString written after the upsert.
        val strategySettings = cached.settings.toMutableList()
        var settingsTable = strategySettings.firstOrNull { it.mode == snapshot.controlMode }
        if (settingsTable == null) {
            settingsTable = SettingStrategyTable().apply { mode = snapshot.controlMode }
            strategySettings.add(settingsTable)
        }
        TemporaryAccessManager.upsertSetting(settingsTable, item)
        cached.settingsString = JsonUtils.toJson(strategySettings)
        // Suspended only when the item value parses as a millisecond Long later than now: "abc"
        // gives null and so false, and a time already past also gives false.
        cached.isSuspendTime = item.value.toLongOrNull()?.let { it > System.currentTimeMillis() } ?: false
        AppDbProvider.cacheDao.insertUserConfig(cached)

        // Keep OSS cache in sync with the latest temporary access state.
        val user = snapshot.bindUser
        val controlModel = snapshot.controlMode
        // Only the first strategy path is used; with no path, or no stored row under it, the
        // second store is left as it is.
        val ossKey = user.pathStrategysSetting.firstOrNull()
        if (ossKey != null) {
            val ossData = AppDbProvider.migrationDao.getOssData(ossKey)
            if (ossData != null) {
                val models = JsonUtils.fromJsonList(SettingStrategyTable::class.java, ossData.dataValue).toMutableList()
                var table = models.firstOrNull { it.mode == controlModel }
                if (table == null) {
                    table = SettingStrategyTable().apply { mode = controlModel }
                    models.add(table)
                }
                TemporaryAccessManager.upsertSetting(table, item)
                ossData.dataValue = JsonUtils.toJson(models)
                AppDbProvider.migrationDao.update(ossData)
            }
        }
    }

    private fun updateLocation(
        json: String,
        bindUser: BindUserModel,
        manager: UserDataManager
    ) {
        // A payload that parses to null becomes an empty table, and an empty user id is filled
        // from the bound device's user id before the value is published to locationInfo.
        val payload = JsonUtils.fromJson(AppLocationTable::class.java, json) ?: AppLocationTable()
        if (payload.userId.isEmpty()) {
            payload.userId = bindUser.deviceUserId
        }
        manager.locationInfo.value = payload
    }

    private fun handleBillingResponse(
        result: BillingResult?,
        manager: BillingManager,
        purchase: Purchase
    ) {
        // Only a non-null result with an OK response code counts as success; a null orderId is
        // passed on as an empty string.
        if (result != null && result.responseCode == BillingClient.BillingResponseCode.OK) {
            manager.listener?.success(purchase.orderId ?: "")
        } else {
            // A null result is reported with code -1; the message joins the order-processing text,
            // the manager's error text for the result, a colon and the debug message.
            manager.listener?.fail(
                result?.responseCode ?: -1,
                ResourceUtils.getString(R.string.order_processing) +
                    BillingManager.errorMessage(manager, result) +
                    ":" +
                    result?.debugMessage
            )
        }
    }

    private fun loadFrames(
        repository: ReplayRepository,
        videoPath: String,
        targetSrsPath: String
    ) = repository.listFrames(videoPath, targetSrsPath, true)

    private fun showTimeViewTip(
        activity: HomeActivity,
        bindUserId: String,
        timeText: String
    ) {
        // A finishing or destroyed activity gets no toast, and the tip shows only while this bind
        // user is the one selected in LoginMgr, so refreshes for other devices stay silent.
        if (activity.isFinishing || activity.isDestroyed) return
        if (LoginMgr.instance.selectedBindUserId == bindUserId) {
            ToastUtils.show(
                ResourceUtils.formatString(
                    activity,
                    R.string.home_device_state_refresh_time_tip,
                    timeText
                )
            )
        }
    }

    private fun launchTextFieldGestures(
        scope: CoroutineScope,
        inputScope: PointerInputScope,
        callback: c1
    ): Job {
        // Two coroutines start in the caller's scope from the same input scope and callback,
        // differing only in the last argument; only the second one's Job is returned, so
        // cancelling that Job leaves the first running until the scope ends.
        scope.launch(block = e0_2(inputScope, callback, null, 1))
        return scope.launch(block = e0_2(inputScope, callback, null, 2))
    }

    private fun updateLocationSearchResults(
        results: List<*>,
        activity: GeofenceSetActivity,
        query: String
    ) {
        // The adapter gets only the app.geofence search items from the list, so other element
        // types are dropped, and the list is made visible even when the filter leaves nothing.
        if (results.isNotEmpty()) {
            val message = "Search result received, count: ${results.size}"
            // Each log write gets its own IO scope so the file append stays off the caller's
            // thread; the job is invoked directly with the launched coroutine as its scope.
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                BackgroundJob(WRITE_LOG, "INFO", "GeofenceSetActivity", message)(this)
            }
            activity.searchAdapter?.setNewData(results.filterIsInstance<app.geofence.TianDiTuSearchItem>().toMutableList())
            activity.binding.searchResultsList.visibility = View.VISIBLE
        } else {
            val message = "No search results found for query: $query"
            Log.w("GeofenceSetActivity", message)
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                BackgroundJob(WRITE_LOG, "WARN", "GeofenceSetActivity", message)(this)
            }
            activity.clearSearchResults()
        }
    }

    private fun sendPaySuccess(
        productType: String,
        activity: Activity,
        callback: OnBridgeCallback?
    ) {
        // "subs" is the Play Billing product type for subscriptions; any other type is worded as a
        // purchase, so "inapp" gives the buy word followed by the success word.
        val productName = if (productType == "subs") {
            ResourceUtils.getString(R.string.word_sub) +
                " " +
                ResourceUtils.getString(R.string.word_successful)
        } else {
            ResourceUtils.getString(R.string.word_buy) +
                " " +
                ResourceUtils.getString(R.string.word_successful)
        }

        // The login refresh starts before the callback is answered; a present callback then
        // receives code 200, success true and the product message as JSON.
        LoginMgr.instance.loginSuccess(false, "PaySuccess", activity)

        callback?.onCallBack(
            JsonUtils.toJson(
                mapOf(
                    "code" to 200,
                    "success" to true,
                    "message" to productName
                )
            )
        )
    }

    /**
     * Appends one JSON object per call to the current log file, each followed by a comma and the
     * platform line separator. The outer catch takes every exception, so a failed log write never
     * reaches the caller.
     */
    private fun writeLogToFile(level: String, tag: String, message: String) {
        try {
            val jsonObject = JSONObject().apply {
                put("date", DateUtils.formatTime(System.currentTimeMillis()))
                put("level", level)
                put("tag", tag)
                put("message", message)
            }
            val logMessage = jsonObject.toString()

            if (logMessage.isEmpty()) return
            // With no current file, or a file already at the size cap, the line is dropped without
            // notice.
            val file = LogFiles.current()
            // Stop appending once the log file reaches 200 MB.
            if (file == null || file.length() >= 209715200L) return

            // Declared outside the try so the catch can flush and close a writer that opened but
            // then failed while writing.
            var writer: FileWriter? = null
            try {
                writer = FileWriter(file, true)
                writer.append(logMessage).append(",")
                writer.write(System.lineSeparator())
                writer.flush()
                writer.close()
            } catch (e: Throwable) {
                if (writer != null) {
                    runCatching { writer.flush() }
                    writer.close()
                }
            }
        } catch (e: Throwable) {
        }
    }
}
