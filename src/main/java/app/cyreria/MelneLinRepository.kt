/*
 * Reads and updates one child's parental-control state. buildSnapshot joins the bound-user list
 * held by LoginMgr with the cached user config row into a MelneLinSnapshot. refreshState runs that
 * on the IO dispatcher and wraps errors in a Result. ensureRefresh shares one in-flight refresh
 * per child through a lock and job map held in the companion. setMelneLin rate-limits the call,
 * sends the settings through SettingsUpdater and, only on success, merges them into the cached
 * config and, when one exists, the stored OSS strategy record.
 */
package app.cyreria

import errors.ExceptionUtils
import app.control.AppDbProvider
import app.control.LoginMgr
import app.control.SettingsUpdater
import app.control.ResultCallback
import app.coroutine.SuspendTask
import app.data.TaggedHolder
import app.res.ResourceUtils
import device.FrequencyLimiter
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.login.model.IOSMDMDeviceState
import com.briteto.parent.login.model.UserConfigModel
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.login.model.strategy.SettingStrategyTable
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.JsonUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlin.coroutines.resume
import kotlin.math.abs

internal class MelneLinRepository(val childUserId: String) {
    /** The key of this child's refresh job. */
    val childKey: String get() = childUserId

    companion object {
        /**
         * SupervisorJob keeps one failing coroutine in this scope from cancelling the others
         * started in it.
         */
        val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        fun loadToken(repository: MelneLinRepository): String = repository.loadToken()

        /** Runs [block] (a request answered with a Response) and turns its outcome into a result. */
        suspend fun runRequest(repository: MelneLinRepository, block: suspend () -> Any?): MelneLinOperationResult =
            repository.executeRequest { block() as Response<*> }

        /** Reloads the device lists after an unbind; a failure is only logged. */
        suspend fun refreshAfterUnbind() = GuardSettingsSync.refreshAfterUnbind().invoke(ioScope)

        /** The last refresh started for child [key] by ensureRefresh (finished or not), or null. */
        fun findJob(key: String): Deferred<*>? = synchronized(refreshCache.lock) { refreshCache.jobs[key] }
        /**
         * Supplies the scope, the lock and the per-child job map used by ensureRefresh and
         * findJob; this class only adds or replaces entries.
         */
        private val refreshCache = TaggedHolder(
            CoroutineScope(SupervisorJob() + Dispatchers.IO)
        )
    }

    private suspend fun executeRequest(block: suspend () -> Response<*>): MelneLinOperationResult {
        return try {
            val response = block()
            // Only code 200 counts as success; a null message becomes an empty one.
            MelneLinOperationResult(response.code == 200, response.message.orEmpty())
        } catch (throwable: Throwable) {
            // Any Throwable thrown by the block, cancellation included, is returned as a failed
            // result with a readable message.
            MelneLinOperationResult(false, ExceptionUtils.getErrorMessage(throwable))
        }
    }

    /** Drops this child from the stored bind info (SuspendTask kind 1); call it on the main thread. */
    fun onChildUnbound() {
        SuspendTask(this, null, 1).invokeSuspend(Result.success(Unit))
    }

    fun loadToken(): String {
        // Gives an empty string when no user is logged in or the token is null.
        return LoginMgr.instance.loginUserModel?.token.orEmpty()
    }

    /**
     * Writes the same merge into two places: the child's cached config and, when the bind record
     * has a strategy path with stored data, that OSS record.
     */
    fun saveControlSettings(bindUser: BindUserModel, mode: String, settings: List<SettingItem>) {
        val dao = AppDbProvider.getCacheDao()
        val config = dao.getUserConfig(childUserId)
        // Copied into a mutable list so a missing mode can be appended; a missing config row
        // starts from an empty list.
        val strategies = config?.settings?.toMutableList() ?: arrayListOf()
        var strategy = strategies.firstOrNull { it.mode == mode }
        if (strategy == null) {
            strategy = SettingStrategyTable().also {
                it.mode = mode
                strategies.add(it)
            }
        }

        mergeSettingItems(strategy, settings)
        val json = JsonUtils.toJson(strategies)
        // A new row also records mode as the control model, while an existing row keeps its stored
        // control model and only gets new settings JSON.
        if (config == null) {
            val newConfig = UserConfigModel().also {
                it.userId = childUserId
                it.controlModel = mode
                it.settingsString = json
            }
            dao.insert(newConfig)
        } else {
            dao.updateSettingsString(childUserId, json)
        }

        // Without a strategy path, or without stored data for it on the next lookup, only the
        // cache copy is updated.
        val strategyKey = bindUser.pathStrategysSetting.lastOrNull() ?: return

        val migrationDao = AppDbProvider.getMigrationDao()
        val ossModel = migrationDao.getOssData(strategyKey) ?: return
        val strategyList = JsonUtils.fromJsonList(SettingStrategyTable::class.java, ossModel.dataValue)
            .toMutableList()
        var ossStrategy = strategyList.firstOrNull { it.mode == mode }
        if (ossStrategy == null) {
            ossStrategy = SettingStrategyTable().also {
                it.mode = mode
                strategyList.add(it)
            }
        }

        mergeSettingItems(ossStrategy, settings)
        ossModel.dataValue = JsonUtils.toJson(strategyList)
        migrationDao.updateOssData(ossModel)
    }

    /**
     * Matches items by code: known codes are overwritten in place and unknown ones appended, while
     * untouched items stay. For example, target [A=1, C=5] with updates [A=2, B=3] becomes [A=2,
     * C=5, B=3]. If updates repeats a code, the first is appended and later ones overwrite it.
     */
    private fun mergeSettingItems(target: SettingStrategyTable, updates: List<SettingItem>) {
        val targetSettings = target.setting ?: arrayListOf<SettingItem>().also { target.setting = it }
        updates.forEach { update ->
            val existing = targetSettings.firstOrNull { it.code == update.code }
            if (existing == null) {
                targetSettings.add(update)
            } else {
                existing.code = update.code
                existing.name = update.name
                existing.isEnabled = update.isEnabled
                existing.value = update.value
            }
        }
    }

    /**
     * Items built here are always enabled; the value is passed as text.
     */
    fun createSettingItem(code: String, name: String, value: String): SettingItem {
        return SettingItem().also {
            it.code = code
            it.name = name
            it.isEnabled = true
            it.value = value
        }
    }

    /**
     * Searches the bind list LoginMgr currently holds, not the server; null when this child is not
     * in it.
     */
    fun findBoundUser(): BindUserModel? {
        return LoginMgr.instance.bindInfoModel.deviceUserList.firstOrNull {
            it.deviceUserId == childUserId
        }
    }

    /**
     * An exception becomes a failed Result, while a child that is no longer bound gives
     * success(null).
     */
    suspend fun refreshState(): Result<MelneLinSnapshot?> = withContext(Dispatchers.IO) {
        runCatching { buildSnapshot() }
    }

    fun buildSnapshot(): MelneLinSnapshot? {
        val bindUser = findBoundUser() ?: return null

        val dao = AppDbProvider.getCacheDao()
        val config = dao.getUserConfig(childUserId)
        // When parsing yields null, a fallback state is filled from the bind record's fields.
        val deviceState = JsonUtils.fromJson(
            DeviceStateModel::class.java,
            config?.deviceStateString.orEmpty(),
        ) ?: DeviceStateModel().also {
            it.model = bindUser.model
            it.BRAND = bindUser.brand
            it.userId = bindUser.deviceUserId
            it.deviceId = bindUser.deviceId
            it.userName = bindUser.userName
            it.cardNo = bindUser.cardNo
            it.channel = bindUser.channel
        }

        val iosMdmState = JsonUtils.fromJson(
            IOSMDMDeviceState::class.java,
            config?.iosMDMDeviceStateString.orEmpty(),
        )

        val strategies = config?.settings.orEmpty()
        // The stored control model wins unless blank, then the first strategy's mode, then FREE.
        // For example, a blank model with strategies [STRICT, FREE] gives STRICT.
        val controlMode = config?.controlModel
            ?.takeUnless { it.isBlank() }
            ?: strategies.firstOrNull().let { first -> if (first != null) first.mode else "FREE" }

        // Only the strategy for the chosen mode is read; no match gives an empty list, so every
        // lookup below falls back to its default.
        val currentSettings = strategies.firstOrNull {
            it.mode == controlMode
        }?.setting.orEmpty()

        // The icon is hidden only when the item is enabled with value "true" in any case. The flag
        // is also false when the item is absent.
        val showLauncherIcon = currentSettings.firstOrNull {
            it.code == "EnableFakeLauncherIcon"
        }?.run {
            !isEnabled || !value.equals("true", ignoreCase = true)
        } ?: false

        val setControlSetting = currentSettings.firstOrNull {
            it.code == "SuspensionOfControl"
        }

        val rawBindChildAge = currentSettings.firstOrNull { item ->
            item.code == "BindChildAge"
        }?.value?.toIntOrNull()
        // A missing or non-numeric age gives 18; numbers are clamped, so 25 becomes 19 and 0
        // becomes 2.
        val bindChildAge = rawBindChildAge?.coerceIn(2, 19) ?: 18
        // A SuspensionOfControl item decides alone (enabled and "true"); only without it does the
        // config's own flag apply, and no config gives false.
        val controlPaused = if (setControlSetting != null) {
            setControlSetting.isEnabled &&
                setControlSetting.value.equals("true", ignoreCase = true)
        } else {
            config?.isSuspensionOfControl ?: false
        }

        val loginUserModel = LoginMgr.instance.userInfoModel
        val startUpDay = loginUserModel?.createTime.orEmpty()

        // Accounts created within the last seven days count as new guardians.
        val isNewGuardian = if (!startUpDay.isBlank()) {
            // Three formats are tried in turn: an instant, an offset date-time, then a local
            // date-time read in the device zone. If none parses, startTime is null and the
            // guardian is not new.
            val startTime = runCatching { Instant.parse(startUpDay).toEpochMilli() }
                .getOrElse {
                    runCatching {
                        OffsetDateTime.parse(startUpDay).toInstant().toEpochMilli()
                    }.getOrElse {
                        runCatching {
                            LocalDateTime.parse(startUpDay)
                                .atZone(ZoneId.systemDefault())
                                .toInstant()
                                .toEpochMilli()
                        }.getOrNull()
                    }
                }
            // abs lets a creation time up to seven days ahead also count; the window is
            // 604,800,000 ms, computed in Long.
            startTime != null && abs(System.currentTimeMillis() - startTime) <= 7L * 24 * 60 * 60 * 1000
        } else {
            false
        }

        return MelneLinSnapshot(
            bindUser = bindUser,
            deviceState = deviceState,
            iosMdmState = iosMdmState,
            controlMode = controlMode,
            currentSettings = currentSettings,
            showLauncherIcon = showLauncherIcon,
            controlPaused = controlPaused,
            childAge = bindChildAge,
            isNewGuardian = isNewGuardian,
        )
    }

    // Reuses the running refresh for this child, otherwise starts a new one: the bound children are
    // reloaded from the server (a failure keeps the stored list), then the snapshot is rebuilt.
    fun ensureRefresh(): Deferred<*> {
        // The reload's outcome is dropped, and refreshState then builds from whatever list
        // LoginMgr holds afterwards.
        val refresh: suspend () -> Result<MelneLinSnapshot?> = { runCatching { LoginMgr.instance.refreshBindDevices(null) }; refreshState() }
        synchronized(refreshCache.lock) {
            // The lookup and store share one lock, so concurrent callers for the same child get
            // the same job; a finished job is not reused, so the next call starts a new one.
            refreshCache.jobs[childUserId]?.takeIf { it.isActive }?.let { return it }
            // The job runs in the cache's own scope, so it continues after the caller's coroutine
            // ends.
            return refreshCache.scope.async { refresh() }.also { refreshCache.jobs[childUserId] = it }
        }
    }

    /**
     * Checks, sends and stores in order: find the child, apply the rate limit, read the current
     * mode, wait for the server, then write local copies.
     */
    suspend fun setMelneLin(list: List<SettingItem>): MelneLinOperationResult {
        val bindUser = findBoundUser() ?: return MelneLinOperationResult(false, "Child device not found")
        // The limiter key carries the child's deviceUserId, so each child is limited separately;
        // when it reports a hit, nothing is sent.
        if (FrequencyLimiter.checkFrequency(
                0L,
                12,
                "onSetSetting" + bindUser.deviceUserId,
                false
            )
        ) {
            return MelneLinOperationResult(false, ResourceUtils.getString(R.string.child_settings_wait_five_seconds))
        }
        // The same mode goes to the server and to local storage; with no snapshot it falls back to
        // FREE. buildSnapshot runs here on the caller's thread.
        val currentMode = buildSnapshot()?.controlMode ?: "FREE"
        // Bridges the callback API into the coroutine; the first callback resumes it. Cancelling
        // the caller does not stop an update already sent.
        val operationResult = suspendCancellableCoroutine<MelneLinOperationResult> { continuation ->
            SettingsUpdater.updateUserSettings(bindUser, currentMode, list, object : ResultCallback {
                override fun success() = continuation.resume(MelneLinOperationResult(true, ""))
                override fun fail(code: Int, message: String) = continuation.resume(MelneLinOperationResult(false, message))
            })
        }
        return operationResult.also { result ->
            if (result.success) {
                // Local copies change only after the server accepted; they are written on IO
                // because they hit the database, and a failure leaves them untouched.
                withContext(Dispatchers.IO) { saveControlSettings(bindUser, currentMode, list) }
            }
        }
    }

}
