package com.briteto.parent.command.mainhub

/**
 * Answer to one command sent over the main hub. The names are kept from the callers: [onError]
 * is the delivered path (it gets the hub's reply, usually the command id or an empty string), and
 * [onResponse2] is the failed path with a code (-1 when the hub is not connected) and a message.
 */
interface HubListener {
    fun onError(data: String) {}

    fun onResponse2(code: Int, message: String) {}

    /** A message pushed by the hub (not an answer to a command). */
    fun onMessage(data: String) {}

    /** The hub connection failed with [code] and [message]. */
    fun onError(code: Int, message: String) {}
}
