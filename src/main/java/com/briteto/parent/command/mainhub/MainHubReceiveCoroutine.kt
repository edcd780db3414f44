package com.briteto.parent.command.mainhub

import android.util.Log
import app.control.LoginMgr
import app.control.UserDataManager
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
        try {
            val users = LoginMgr.instance.loginInfo().deviceUserList
            val matching = users.filter { it.deviceUserId == deviceUserId }
            for (user in matching.ifEmpty { users }) {
                UserDataManager.instance.checkDeviceStateDataUpdate(user, "command")
                UserDataManager.instance.handleState(user, "command")
            }
        } catch (e: Throwable) {
            Log.e("HubReceiveMngr", "receiveOnDeviceState Throwable = $e")
        }
        return Unit
    }
}
