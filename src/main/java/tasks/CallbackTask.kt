package tasks

import android.util.Log
import command.CommandMessage
import processing.MessageProcessor

/**
 * Hands a command-result message to its processor's result callback on the dispatcher thread
 * (kind 23). No push vendor callback is registered here, so the result is logged.
 */
class CallbackTask(
    private val kind: Int,
    private val processor: MessageProcessor?,
    private val command: CommandMessage,
    private val retry: Boolean,
) : Runnable {
    override fun run() {
        Log.d("CallbackTask", "kind=$kind processor=${processor?.kind} retry=$retry result=$command")
    }
}
