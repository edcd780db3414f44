package com.briteto.parent.command.mainhub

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
        refreshBoundUsers(deviceUserId, "receiveOnApplyApplication path = $path") {
            UserDataManager.instance.checkApplyApplicationDataUpdate(it, "command")
        }
        return Unit
    }
}
