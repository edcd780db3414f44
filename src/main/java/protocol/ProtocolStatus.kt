@file:JvmName("ProtocolStatusKt")

package protocol

import app.push.util.PushHelper

/**
 * A native bridge reply "state|key=value|..." taken apart: [state] is "ok", "pending" or "error"
 * (or anything else the bridge sent), [fields] the key/value entries. Only "ok" is a success.
 */
data class ProtocolStatus(val state: String, val fields: Map<String, String>) {
    val success: Boolean
        get() = state == "ok"

    val pending: Boolean
        get() = state == "pending"
}

/** Parses a native bridge reply; the format rules are those of [PushHelper.parseStatus]. */
fun String.parseProtocolStatus(): ProtocolStatus {
    val report = with(PushHelper) { this@parseProtocolStatus.parseStatus() }
    return ProtocolStatus(report.state, report.fields)
}

/** A log-safe summary of a native bridge reply, as [PushHelper.summarizeStatus] gives it. */
fun String.summarizeProtocolStatus(): String = with(PushHelper) { this@summarizeProtocolStatus.summarizeStatus() }
