package com.briteto.parent.command.mainhub

import android.util.Log
import app.control.LoginMgr
import app.control.UserDataManager
import kotlinx.coroutines.CoroutineScope

/**
 * Launched for the hub's OnApplyApplication message (a child asked for an app or for more time):
 * reloads the pending applications of the bound user [deviceUserId] (every bound user when it is
 * null or matches none) and re-evaluates its state.
 */
class MainHubSuspendTask(
    private val deviceUserId: String?,
    private val path: String?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        try {
            val users = LoginMgr.instance.loginInfo().deviceUserList
            val matching = users.filter { it.deviceUserId == deviceUserId }
            for (user in matching.ifEmpty { users }) {
                UserDataManager.instance.checkApplyApplicationDataUpdate(user, "command")
                UserDataManager.instance.handleState(user, "command")
            }
        } catch (e: Throwable) {
            Log.e("HubReceiveMngr", "receiveOnApplyApplication path = $path Throwable = $e")
        }
        return Unit
    }
}
