package com.briteto.parent.command.mainhub

/**
 * Answer to one command sent to a child device: [onResponse] gets the device's reply, [onFailure]
 * a code and a message when the command could not be delivered or failed.
 */
interface CommandCallback {
    fun onResponse(data: String)

    fun onFailure(code: Int, message: String)
}
