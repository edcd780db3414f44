/*
 * Runs one of three suspendable jobs for the repository's child user, chosen by kind: fetch
 * guardian relationships, refresh child settings, or unbind the child device. The first two
 * capture failures in a Result instead of throwing. The unbind path delegates the request to
 * UnbindRefreshTask. On success it notifies the manager on the main thread, then launches
 * refreshAfterUnbind on ioScope without waiting for it.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.cyreria

import app.activity.actions.LogRecorder
import android.util.Log
import app.control.UserDataManager
import app.main.TypedWrapper
import app.push.util.PushHelper
import com.briteto.parent.melnelin.manager.GuardianRelationship
import com.drabelia.mkbase.http.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogFormatter
import vm.HttpRequests
import y7.AppContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class SettingsRefreshTask(
    val manager: MelneLinRepository,
    val kind: Int
) {

    // kind 决定执行哪一项任务
    suspend fun execute(): Any? {
        // kind 0 gives Result<List<GuardianRelationship>>. kind 1 gives Result<Unit>, or null when
        // there is no bound user. Any other value gives MelneLinOperationResult.
        return when (kind) {
            0 -> loadRelationships()
            1 -> refreshSettings()
            else -> refreshChildDevice()
        }
    }

    /**
     * Any exception inside runCatching becomes Result.failure, including the one thrown for a
     * non-200 code. For example, code 404 yields a failure whose message is the server message.
     */
    internal suspend fun loadRelationships(): Result<List<GuardianRelationship>> {
        return runCatching {
            val req = HttpRequests.get(PushHelper.getHardwareId() + "/api/device-users/relationships")
            req.addHeader("Accept-Language", PushHelper.getLanguage2())
            req.addHeader("token", MelneLinRepository.loadToken(manager))
            req.add("deviceUserId", manager.childUserId)
            // 解析为 List<GuardianRelationship>；code 非 200 时抛出，data 为 null 时给 emptyList
            val type = typeOf<Response<List<GuardianRelationship>>>().javaType
            // The type argument must match the type token built above, so change both together.
            val response = AppContext.toAwait<Response<List<GuardianRelationship>>>(req, type).await()
            if (response.code != 200) {
                throw IllegalStateException(response.message.toString())
            }
            // A 200 reply with null data counts as success with an empty list.
            response.data ?: emptyList()
        }
    }

    /**
     * The null return for "no bound user" is different from Result.success, so callers can tell a
     * skipped refresh from a completed one.
     */
    private suspend fun refreshSettings(): Result<Unit>? {
        // 无已绑定用户则跳过
        val bound = manager.findBoundUser() ?: return null
        // 刷新儿童设置；失败仅记录日志
        return runCatching { UserDataManager.instance.checkSettingsDataUpdate(bound, "child-settings") }
            .onFailure { e ->
                val m = "refresh settings failed: ${e.stackTraceToString()}"
                Log.e("MelneLinManager", m)
                // The recorder write is launched on Dispatchers.IO and not awaited, so the failure
                // Result is returned before the record is written.
                LogFormatter.logScope("MelneLinManager", "tag", m, "msg").launch(Dispatchers.IO) {
                    LogRecorder.record("ERROR", "MelneLinManager", m)
                }
            }
    }

    private suspend fun refreshChildDevice(): MelneLinOperationResult {
        // 无已绑定用户则返回失败
        val bound = manager.findBoundUser() ?: return MelneLinOperationResult(
            false,
            "Child device not found"
        )
        // 解除绑定关系
        val result = MelneLinRepository.runRequest(manager) {
            // The two-argument constructor selects kind 1, so this runs the unbind-relationship
            // request for the bound user.
            UnbindRefreshTask(manager, bound).execute()
        }
        if (result.success) {
            // Main.immediate runs onChildUnbound on the main thread. It skips re-dispatching if
            // the caller is already there. The callback finishes before the refresh below is
            // launched.
            withContext(Dispatchers.Main.immediate) {
                manager.onChildUnbound()
            }
            // This launch is not awaited, so the result is returned while the post-unbind refresh
            // may still be running.
            MelneLinRepository.ioScope.launch {
                MelneLinRepository.refreshAfterUnbind()
            }
        }
        return result
    }
}
