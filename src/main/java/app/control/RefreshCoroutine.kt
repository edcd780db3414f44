/*
 * Groups suspend steps that refresh the signed-in user's data and report device state, and
 * implements the suspend function type so that an instance can be handed straight to launch as its
 * block. The LoginMgr refreshes run user info, then bound devices, then device info. On failure
 * they write to Logcat and launch a BackgroundJob on GlobalScope with a caller-specific tag
 * instead of rethrowing. Device-state methods take a snapshot from DeviceStateCollector and either
 * record it locally through DeviceUseLogger or post it signed to the server. The UserDataManager
 * wrappers and checkBenefit have no catch, so their errors reach the caller.
 */
package app.control

import android.util.Log
import rxhttp.toAwait
import rxhttp.tryAwait
import com.briteto.parent.command.mainhub.MainHubManager
import com.briteto.parent.hometabbar.HomeActivity
import app.devicestate.DeviceStateCollector
import com.briteto.parent.log.uselog.DeviceUseType
import com.briteto.parent.replay.ReplayBenefitData
import com.drabelia.mkbase.http.Response
import config.ApiConfig
import http.HttpRequests
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import devicelog.LogFileProcessor
import devicelog.LogType
import app.activity.actions.BackgroundJob
import usage.DeviceUseLogger
import state.UploadState

/**
 * Holds no state; every method reads the LoginMgr and UserDataManager singletons, so calls can
 * come from any number of instances.
 */
class RefreshCoroutine() : suspend (CoroutineScope) -> Unit {
    /** The launch-block form PasswordResultListener uses; both numbers are unused. */
    constructor(unused: Int, kind: Int) : this()

    /** As a coroutine block (app back in the foreground, security password set): refreshes the user info. */
    override suspend fun invoke(scope: CoroutineScope) = refreshUserInfoWithLog()

    suspend fun invoke() = refreshUserInfoWithLog()

    /**
     * When no bind user is selected, nothing is handled.
     */
    suspend fun checkTimeSwitch() {
        val bindUser = LoginMgr.instance.selectedBindUser
        bindUser?.let { UserDataManager.instance.handleState(it, "timeSwitch") }
    }

    /**
     * Order matters: bound devices and device info are refreshed only after user info succeeds,
     * and the first failure skips the rest.
     */
    suspend fun refreshBindDevicesForMainHub() {
        try {
            LoginMgr.instance.refreshUserInfo()
            LoginMgr.instance.refreshBindDevices()
            LoginMgr.instance.refreshDeviceInfo(null)
        } catch (t: Throwable) {
            val tag   = MainHubManager.TAG
            val msg = "refreshbindDevices Throwable = $t"
            Log.e(tag, msg)
            // hand the error to the background log job
            GlobalScope.launch(el.t0_2.b, block = BackgroundJob("ERROR", tag, msg, null, 8))
        }
    }

    suspend fun refreshUserData() {
        UserDataManager.instance.refresh()
    }

    /**
     * Swallows any Throwable, so callers always see normal completion whether or not the refresh
     * worked.
     */
    suspend fun refreshUserInfoWithLog() {
        try {
            LoginMgr.instance.refreshUserInfo()
        } catch (t: Throwable) {
            val tag   = "SecuritySettingActivity"
            val msg = "refreshUserInfo Throwable = $t"
            Log.e(tag, msg)
            GlobalScope.launch(el.t0_2.b, block = BackgroundJob("ERROR", tag, msg, null, 8))
        }
    }

    suspend fun isPositive(count: Int): Boolean {
        return count > 0
    }

    suspend fun updateUserData() {
        UserDataManager.instance.refresh()
    }

    /**
     * Reload runs before refresh, so the refresh works on freshly reloaded data.
     */
    suspend fun reloadAndRefreshUserData() {
        UserDataManager.instance.reload()
        UserDataManager.instance.refresh()
    }

    suspend fun syncUserData() {
        UserDataManager.instance.sync()
    }

    /**
     * HomeActivity.refresh runs only when the user-info refresh did not throw.
     */
    suspend fun refreshUserInfoForHome() {
        try {
            LoginMgr.instance.refreshUserInfo()
            HomeActivity.refresh(false)
        } catch (t: Throwable) {
            val tag   = "HomeActivity"
            val msg = "refreshUserInfo Throwable = $t"
            Log.e(tag, msg)
            GlobalScope.launch(el.t0_2.b, block = BackgroundJob("ERROR", tag, msg, null, 8))
        }
    }

    suspend fun resyncUserData() {
        UserDataManager.instance.sync()
    }

    suspend fun refreshBindDevicesForWeb() {
        try {
            LoginMgr.instance.refreshUserInfo()
            LoginMgr.instance.refreshBindDevices()
            LoginMgr.instance.refreshDeviceInfo(null)
        } catch (t: Throwable) {
            val tag   = "MKWebMgr"
            val msg = "refreshbindDevices Throwable = $t"
            Log.e(tag, msg)
            GlobalScope.launch(el.t0_2.b, block = BackgroundJob("ERROR", tag, msg, null, 8))
        }
    }

    suspend fun refreshUserInfoForWeb() {
        try {
            LoginMgr.instance.refreshUserInfo()
        } catch (t: Throwable) {
            val tag   = "MKWebMgr"
            val msg = "refreshUserInfo Throwable = $t"
            Log.e(tag, msg)
            GlobalScope.launch(el.t0_2.b, block = BackgroundJob("ERROR", tag, msg, null, 8))
        }
    }

    suspend fun collectAndLogDeviceState() {
        try {
            // The collect time is stamped before collection, so it records the attempt even if
            // collection below throws.
            UploadState.lastCollectTime = System.currentTimeMillis()
            val deviceStateModel = DeviceStateCollector().collectDeviceState()
            DeviceUseLogger.add(
                DeviceUseType.DeviceState,
                deviceStateModel.toGsonString()
            )
            // Without a logged-in user id (null or empty), the snapshot is still logged locally
            // but no log files are processed.
            if (LoginMgr.instance.loginUserModel?.userId.isNullOrEmpty()) return
            LogFileProcessor.instance.processLogFiles(LogType.DeviceLog)
            LogFileProcessor.instance.processLogFiles(LogType.UseLog)
        } catch (e: Throwable) { e.printStackTrace() }
    }
    suspend fun reportDeviceState() {
        try {
            val deviceStateModel = DeviceStateCollector().collectDeviceState()
            val jsonString = deviceStateModel.toGsonString()
            val deviceAppUUID = deviceStateModel.deviceAppUUID
            val sn = deviceStateModel.sn
            val model = deviceStateModel.model
            val flavor = deviceStateModel.flavor
            // The same timestamp string goes into the signature and the form field, so both sides
            // sign identical values.
            val timeStamp = System.currentTimeMillis().toString()

            // Sign covers model, SN, app UUID and timestamp only; DeviceStateData and Flavor are
            // sent but not part of the signature.
            val key = ApiConfig.sign(
                model, sn, deviceAppUUID, timeStamp
            )

            HttpRequests.postForm(ApiConfig.baseUrl() + "/api/systems/parent-device-state")
                .addHeader("Accept-Language", ApiConfig.language())
                .add("Model", model)
                .add("SN", sn)
                .add("DeviceAppUUID", deviceAppUUID)
                .add("Flavor", flavor)
                .add("TimeStamp", timeStamp)
                .add("DeviceStateData", jsonString)
                .add("Sign", key)
                .toAwait<Response<Any>>()
                .tryAwait()
        } catch (tr: Throwable) {
            // failures are ignored
        }
    }

    suspend fun refreshIncompleteDevices(): Result<Unit> {
        return try {
            LoginMgr.instance.refreshBindDevices()
            Result.success(Unit)
        } catch (t: Throwable) {
            // Cancellation is rethrown rather than turned into a failure Result, so a cancelled
            // caller stops as expected.
            if (t is CancellationException) throw t
            // The full stack trace goes into the message, unlike the other handlers, which log
            // only the throwable's string form.
            val msg = "refresh incomplete devices failed: ${t.stackTraceToString()}"
            Log.e("BindChildDeviceManager", msg)
            GlobalScope.launch(el.t0_2.b, block = BackgroundJob("ERROR", "BindChildDeviceManager", msg, null, 8))
            Result.failure(t)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun checkBenefit(): Boolean {
        // A missing token or master user id is sent as an empty string instead of aborting the
        // request.
        val request = HttpRequests.get(ApiConfig.baseUrl() + "/api/guards/benefit").addHeader("Accept-Language", ApiConfig.language()).addHeader("token", LoginMgr.instance.loginUserModel?.token ?: "").add("guardUserId", LoginMgr.instance.userInfoModel?.masterUserId ?: "")
        // await throws on network or parse errors; nothing here catches them.
        val response = request.toAwait<Response<ReplayBenefitData>>().await()
        // Only code 200 with a non-null Benefit can give true; a 200 with null data or a null
        // Benefit gives false.
        return if (response.code == 200) {
            (response.data as ReplayBenefitData?)?.Benefit ?: false
        } else false
    }
}
