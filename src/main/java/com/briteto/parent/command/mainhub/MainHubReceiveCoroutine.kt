package com.briteto.parent.command.mainhub

import android.util.Log
import app.control.LoginMgr
import app.control.UserDataManager
import com.briteto.parent.login.model.BindUserModel
import kotlinx.coroutines.CoroutineScope

/**
 * Launched for the hub's OnDeviceState message: refreshes the device state of the bound user
 * [deviceUserId] (every bound user when it matches none) and re-evaluates its state.
 */
class MainHubReceiveCoroutine(
    private val deviceUserId: String?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        refreshBoundUsers(deviceUserId, "receiveOnDeviceState") { UserDataManager.instance.checkDeviceStateDataUpdate(it, "command") }
        return Unit
    }
}

/**
 * Runs [check] on the bound user [deviceUserId] (every bound user when it matches none), then re-evaluates its state;
 * a failure is logged after [what].
 */
internal suspend inline fun refreshBoundUsers(deviceUserId: String?, what: String, check: (BindUserModel) -> Unit) {
    try {
        val users = LoginMgr.instance.loginInfo().deviceUserList
        val matching = users.filter { it.deviceUserId == deviceUserId }
        for (user in matching.ifEmpty { users }) {
            check(user)
            UserDataManager.instance.handleState(user, "command")
        }
    } catch (e: Throwable) {
        Log.e("HubReceiveMngr", "$what Throwable = $e")
    }
}
