/*
 * Turns on temporary access for one bound child device by sending an enabled SuspendEndTime
 * setting for the child's current control mode, then mirroring it into the local config cache.
 * findSnapshot resolves the bound user, mode and current end time from the bind list and cached
 * config. enableTempAccess uses that snapshot, waits for the settings callback, and only on
 * success patches the cache, posts the child id, and launches background work and notifications on
 * a shared scope. notifyTempAccess reports the change over HTTP, logging failures instead of
 * rethrowing them.
 */
package app.activity.actions

import android.util.Log
import app.control.LoginMgr
import app.control.SettingsUpdater
import app.control.UserDataManager
import app.push.util.PushHelper
import app.log.FdLog.write as logToFile
import app.tasks.trackEvent
import rxhttp.toAwait
import app.control.AppDbProvider
import com.drabelia.mkbase.utils.JsonUtils
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.login.model.strategy.SettingStrategyTable
import com.drabelia.mkbase.http.Response
import http.HttpRequests
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Each instance serves one childUserId, while the coroutine scope lives in the companion, so
 * launched work outlives the instance.
 */
class TemporaryAccessManager(val childUserId: String) {
    fun findSnapshot(): TemporaryAccessSnapshot? {
        // Returns null when the child is not in the logged-in account's bind list, which
        // enableTempAccess reports as a failure.
        val bindUser = LoginMgr.instance.bindInfoModel.deviceUserList.firstOrNull {
            it.deviceUserId == childUserId
        } ?: return null
        val cache =
            AppDbProvider.userConfigDao().findUserConfig(
                childUserId,
            )
        val settings = cache?.settings.orEmpty()
        // The mode falls back in order: a non-blank cached controlModel, then the first settings
        // table's mode, then FREE; e.g. a blank controlModel with tables [A, B] resolves to A.
        val modeSetting =
            cache?.controlModel?.takeIf { it.isNotBlank() }
                ?: settings.firstOrNull()?.mode
                ?: "FREE"
        // The end time is 0 when no table matches the mode, or the item is missing, disabled or
        // not a whole number; e.g. the value "abc" gives 0.
        val temporaryAccessTime =
            settings
                .firstOrNull { it.mode == modeSetting }
                ?.setting
                ?.firstOrNull { it.code == "SuspendEndTime" }
                ?.takeIf { it.isEnabled }
                ?.value
                ?.toLongOrNull() ?: 0L
        return TemporaryAccessSnapshot(
            bindUser = bindUser,
            controlMode = modeSetting,
            endTimeMillis = temporaryAccessTime,
        )
    }

    suspend fun enableTempAccess(endTimeMillis: Long): TemporaryAccessOperationResult {
        val snapshot =
            findSnapshot()
                ?: return TemporaryAccessOperationResult(
                    success = false,
                    message = "Child device not found",
                )
        val target =
            SettingItem().apply {
                code = "SuspendEndTime"
                isEnabled = true
                name = "临时可用"
                // Negative end times are clamped, so -5 is sent as "0".
                value = endTimeMillis.coerceAtLeast(0L).toString()
            }
        // Suspends until the settings callback resumes the continuation; the value is cast, so any
        // other type throws ClassCastException here.
        val result =
            suspendCancellableCoroutine<Any> {
                SettingsUpdater.updateUserSettings(
                    userModel = snapshot.bindUser,
                    controlMode = snapshot.controlMode,
                    settingItems = listOf(target),
                    callBack = ResultCallback(0, it),
                )
            } as TemporaryAccessOperationResult
        // On failure nothing local changes and no notification is sent.
        if (!result.success) {
            return result
        }
        // The cache is patched only when both the cached config and a table for the snapshot's
        // mode exist; otherwise only the server holds the change.
        withContext(Dispatchers.IO) {
            val cache = AppDbProvider.userConfigDao().findUserConfig(childUserId)
            val settings = cache?.settings
            val table = settings?.firstOrNull { it.mode == snapshot.controlMode }
            if (cache != null && table != null) {
                upsertSetting(table, target)
                // settings is parsed anew on every read, so the patched list is written back as
                // JSON.
                AppDbProvider.userConfigDao().updateSettingsString(childUserId, JsonUtils.toJson(settings))
            }
        }
        // postValue allows this to run off the main thread, and observers get the child id only
        // after the cache write above has finished.
        UserDataManager.instance.userIdLiveData.postValue(childUserId)
        // Both launches are fire-and-forget, so the result returns before they finish, and the
        // SupervisorJob keeps one failing job from cancelling the other.
        scope.launch {
            BackgroundJob(this@TemporaryAccessManager, snapshot, target, null, 0).invoke(this)
        }
        scope.launch {
            notifyTempAccess(snapshot.bindUser, endTimeMillis)
        }
        return result
    }

    private suspend fun notifyTempAccess(
        bindUser: BindUserModel,
        endTimeMillis: Long,
    ) {
        val token = LoginMgr.instance.loginUserModel?.token ?: ""
        val myUserId = LoginMgr.instance.loginUserModel?.userId ?: ""
        val otherUserId = bindUser.deviceUserId
        // Any end time not in the future, including 0 from clamping, takes the disable branch.
        val isEnable = endTimeMillis > System.currentTimeMillis()

        val msg =
            if (isEnable) {
                // The first day word is picked only when the end time falls on today's calendar
                // date; any other date gets the second.
                val dayStr =
                    if (DateTimeUtils.getDayRelation(
                            targetTimeMs = endTimeMillis,
                        ) ==
                        RemoteAudioState.TODAY
                    ) {
                        "今天"
                    } else {
                        "明天"
                    }
                "${bindUser.name}，设备开启临时可用，将于$dayStr${DateTimeUtils.formatTime(
                    endTimeMillis,
                )}恢复限制"
            } else {
                "${bindUser.name}，关闭临时可用"
            }

        "TempUseable".trackEvent(msg, if (isEnable) "开启" else "关闭")

        // notify-add is sent only when enabling, while the operate-point record below is sent in
        // both cases.
        if (isEnable) {
            try {
                HttpRequests
                    .post("${PushHelper.getHardwareId()}/api/guards/notify-add")
                    .addHeader("Accept-Language", PushHelper.getLanguage2())
                    .addHeader("token", token)
                    .add("GuardUserId", myUserId)
                    .add("DeviceUserId", otherUserId)
                    .add("NotifyType", 1)
                    .add("Content", msg)
                    .toAwait<Response<Any>>()
                    .await()
            } catch (e: Throwable) {
                // The error goes to Logcat and the file log and is swallowed, so the record
                // request still runs.
                val errMsg = "notify-add failed: ${e.stackTraceToString()}"
                Log.e("TemporaryAccessManager", errMsg)
                logToFile(level = "ERROR", tag = "TemporaryAccessManager", msg = errMsg)
            }
        }

        try {
            val pointCode = if (isEnable) "1007" else "1008"
            HttpRequests
                .post("${PushHelper.getHardwareId()}/api/guards/record-operate-point")
                .addHeader("Accept-Language", PushHelper.getLanguage2())
                .addHeader("token", token)
                .add("OperateUserId", myUserId)
                .add("DeviceUserId", otherUserId)
                .add("PointCode", pointCode)
                .add("Expand", msg)
                .toAwait<Response<Any>>()
                .await()
        } catch (e: Throwable) {
            val errMsg = "record-operate-point failed: ${e.stackTraceToString()}"
            Log.e("TemporaryAccessManager", errMsg)
            logToFile(level = "ERROR", tag = "TemporaryAccessManager", msg = errMsg)
        }
    }

    companion object {
        /**
         * The scope is private to the companion, so every instance launches into this one scope on
         * the IO dispatcher.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** Replaces the item with the same code in the table, or appends it when missing. */
        fun upsertSetting(
            table: SettingStrategyTable,
            item: SettingItem,
        ) {
            // A null list is replaced by a new one assigned to the table, so an appended item
            // lands in the table itself.
            val setting = table.setting ?: ArrayList<SettingItem>().also { table.setting = it }
            // Only the first item with a matching code is updated; any later duplicates are left
            // unchanged.
            val existing = setting.firstOrNull { it.code == item.code }
            if (existing == null) {
                setting.add(item)
                return
            }
            // The fields are copied onto the existing object, so the list keeps that object rather
            // than taking item itself.
            existing.code = item.code
            existing.name = item.name
            existing.isEnabled = item.isEnabled
            existing.value = item.value
        }

        /**
         * [notifyTempAccess] of [owner] in the static form the decompiled continuation resumes it by; with
         * no [bindUser] there is nothing to report.
         */
        @JvmStatic
        suspend fun notifyTempAccess(owner: TemporaryAccessManager, bindUser: BindUserModel?, endTimeMillis: Long) {
            owner.notifyTempAccess(bindUser ?: return, endTimeMillis)
        }
    }
}
