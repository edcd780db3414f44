package com.briteto.parent.command.mainhub

import android.util.Log
import com.briteto.parent.command.model.CommandModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope

/**
 * Launched on the main dispatcher for each command the hub delivers (OnCommand: [variant] 0,
 * OnCallbackCommand: 1). It hands the command to every registered listener (the open screens
 * that wait for answers, such as remote monitoring, photo or audio); a failing listener is logged
 * and the others still run.
 */
class CommandDispatchJob(
    private val command: CommandModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Any? {

    /** Receives the commands delivered by the hub. */
    fun interface Listener {
        fun onCommand(command: CommandModel, fromCallback: Boolean)
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        for (listener in listeners) {
            try {
                listener.onCommand(command, variant == 1)
            } catch (e: Throwable) {
                Log.e(MainHubConnManager.TAG, "command listener failed: $e")
            }
        }
        return Unit
    }

    companion object {
        private val listeners = CopyOnWriteArrayList<Listener>()

        @JvmStatic
        fun addListener(listener: Listener) {
            listeners.addIfAbsent(listener)
        }

        @JvmStatic
        fun removeListener(listener: Listener) {
            listeners.remove(listener)
        }
    }
}
