/*
 * Does one of two unbind-related jobs, chosen by kind. Kind 0 refreshes the bound user's device
 * state, plus MDM state for iOS devices, and logs its progress. Any other kind posts an
 * unbind-relationship request. The one-argument constructor gives kind 0 with no model, and the
 * two-argument constructor gives kind 1. Refresh steps log their errors and swallow them, so a
 * failed step does not stop the steps after it.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.cyreria

import app.activity.actions.LogRecorder
import android.util.Log
import app.control.LoginMgr
import app.control.UserDataManager
import app.main.TypedWrapper
import app.push.util.PushHelper
import com.briteto.parent.login.model.BindUserModel
import com.drabelia.mkbase.http.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogFormatter
import vm.HttpRequests
import y7.AppContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class UnbindRefreshTask(
    val manager: MelneLinRepository,
    var model: BindUserModel?,
    val kind: Int,
) {

    constructor(varManager: MelneLinRepository, varModel: BindUserModel?) :
            this(varManager, varModel, 1)

    constructor(varManager: MelneLinRepository) :
            this(varManager, null, 0)

    suspend fun execute(): Any? {
        return when (kind) {
            0 -> refreshDeviceStatus()
            else -> unbindRelationship()
        }
    }

    /**
     * Returns Unit, so execute yields Unit for kind 0. It ends silently without logging when there
     * is no bound user.
     */
    private suspend fun refreshDeviceStatus() {

        // childUserId is read once here, so the begin and complete messages both carry the same
        // value.
        val childUserId = manager.childUserId

        // 取已绑定用户；无则直接结束
        val bondUserModel = manager.findBoundUser() ?: return

        val beginMsg = "unbind device status refresh begin child=${childUserId}"
        // Each log write is launched on Dispatchers.IO and not awaited, so the refresh goes on
        // without waiting for the recorder.
        LogFormatter.logScope("MelneLinManager", "tag", beginMsg, "msg").launch(Dispatchers.IO) {
            LogRecorder.record("INFO", "MelneLinManager", beginMsg)
        }

        val r_DeviceStatus = runCatching {
            UserDataManager.instance
                .checkDeviceStateDataUpdate(bondUserModel, "child-settings")
        }

        // 失败仅记录日志
        val error = r_DeviceStatus.exceptionOrNull()
        // A device-state failure is only logged. The iOS step and the completion message still
        // run.
        if (error != null) {
            val errorMsg = "refresh device state failed: ${error.stackTraceToString()}"
            Log.e("MelneLinManager", errorMsg)
            LogFormatter.logScope("MelneLinManager", "tag", errorMsg, "msg").launch(Dispatchers.IO) {
                LogRecorder.record("ERROR", "MelneLinManager", errorMsg)
            }
        }

        // iOS 设备另需刷新 MDM 状态
        if (bondUserModel.isIOS) {
            val r_iOSStatus = runCatching {
                UserDataManager.instance
                    .checkIOSMDMDeviceStateDataUpdate(
                        bondUserModel,
                        "child-settings"
                    )
            }

            val error2 = r_iOSStatus.exceptionOrNull()
            if (error2 != null) {
                val errorMsg = "refresh iOS MDM state failed: ${error2.stackTraceToString()}"
                Log.e("MelneLinManager", errorMsg)
                LogFormatter.logScope("MelneLinManager", "tag", errorMsg, "msg").launch(Dispatchers.IO) {
                    LogRecorder.record("ERROR", "MelneLinManager", errorMsg)
                }
            }
        }

        // The completion message is logged even when one or both refresh steps failed.
        val completeMsg = "unbind device status refresh complete child=${childUserId}"
        LogFormatter.logScope("MelneLinManager", "tag", completeMsg, "msg").launch(Dispatchers.IO) {
            LogRecorder.record("INFO", "MelneLinManager", completeMsg)
        }
    }

    private suspend fun unbindRelationship(): Any? {
        val req = HttpRequests.postForm(
            PushHelper.getHardwareId() + "/api/guards/unbind-relationship"
        )
        req.addHeader("Accept-Language", PushHelper.getLanguage2())
        req.addHeader("token", MelneLinRepository.loadToken(manager))
        // The token is sent both as a header and as the form field "Token".
        req.add("Token", MelneLinRepository.loadToken(manager))
        req.add("DeviceUserId", manager.childUserId)
        // GuardUserId = 当前登录用户的 userId，取不到时为空串
        val userId = LoginMgr.instance.loginUserModel?.userId
        req.add("GuardUserId", userId ?: "")
        // The !! throws NullPointerException before the request is sent if model is null, as it is
        // after the one-argument constructor.
        req.add("DeviceId", model!!.deviceId)
        // 解析为 Response<Any>
        val type = typeOf<Response<Any>>().javaType
        return AppContext.toAwait<Response<Any>>(req, type).await()
    }
}
