package com.briteto.parent.command.mainhub

import kotlinx.coroutines.CoroutineScope

/**
 * Launched for the hub's OnAppPool (variant 0), OnStrategy (1) and OnStrategySetting (2)
 * messages: reloads the data of the bound users whose paths contain [path].
 */
class MainHubLoadCoroutine(
    private val id: String,
    private val path: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        HubReceiveCoroutine(id, path, variant).run()
        return Unit
    }
}
