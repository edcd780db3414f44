package com.briteto.parent.command.mainhub

import app.control.SyncCommandCoroutine
import com.briteto.parent.command.model.SyncCommandModel
import kotlinx.coroutines.CoroutineScope

/**
 * Launched for the hub's OnDeviceSyncCommand message: a location report is stored or reloaded;
 * any other sync command reloads the bound users' data when the server has newer versions.
 */
class CommandSyncHandler(
    private val model: SyncCommandModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") variant: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val sync = SyncCommandCoroutine()
        if (model.name.contains("Location", ignoreCase = true)) {
            sync.onLocation(model)
        } else {
            sync.checkStrategyDataVersion()
        }
        return Unit
    }
}
