package com.briteto.parent.command.mainhub

import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.login.model.BindUserModel
import com.drabelia.mkbase.utils.JsonUtils

/** Sends a command to a bound child device through the main hub. */
object HubCommandSender {
    /** Hub method that forwards a command to one device user. */
    const val METHOD_SEND_COMMAND = "SendCommand"

    /**
     * Sends [command] to [bindUser]. Without a bound user the listener is told at once that there
     * is nobody to send to; otherwise the hub's answer goes to [listener].
     */
    @JvmStatic
    fun sendCommand(bindUser: BindUserModel?, command: CommandModel, listener: HubListener?) {
        if (bindUser == null || bindUser.deviceUserId.isEmpty()) {
            listener?.onResponse2(-1, "no bound device")
            return
        }
        val params = linkedMapOf<String, Any?>(
            "DeviceUserId" to bindUser.deviceUserId,
            "Command" to JsonUtils.toJson(command),
        )
        MainHubConnManager.instance.sendCommand(METHOD_SEND_COMMAND, params, listener)
    }
}
