@file:JvmName("BoundIosDevices")

package app.iosbind

import app.valvano.DeviceMatch
import app.valvano.MatchStatus
import app.valvano.ValvaNoBindCodeInfo
import app.valvano.matchDevice
import com.briteto.parent.valvano.model.ValvaNoOperation

/**
 * True if a supervised bound iOS device has this UDID (trimmed, case-insensitive). A blank udid
 * never matches.
 */
fun hasExactUdidMatch(devices: Iterable<ValvaNoBindCodeInfo>, udid: String): Boolean =
    devices.any { it.supervised && sameUdid(it.udid, udid) }

/** Like [hasExactUdidMatch], but any bound device counts, supervised or not. */
fun hasLooseUdidMatch(devices: Iterable<ValvaNoBindCodeInfo>, udid: String): Boolean =
    devices.any { sameUdid(it.udid, udid) }

/**
 * How one bound device ([boundUdid], [boundModel]) matches the connected one ([connectedUdid],
 * [connectedModel]) for [operation]: the rules of the bound-devices sheet (matchDevice, which takes
 * them in this order), with [requireUdid] set for a supervised device.
 */
fun matchBoundDevice(
    operation: ValvaNoOperation?,
    connectedUdid: String,
    connectedModel: String,
    alreadyBound: Boolean,
    udidConfirmed: Boolean,
    requireUdid: Boolean,
    boundUdid: String,
    boundModel: String,
): MatchStatus = when (matchDevice(operation, connectedUdid, connectedModel, alreadyBound, udidConfirmed, requireUdid, boundUdid, boundModel)) {
    DeviceMatch.MATCHED_UDID -> MatchStatus.MATCHED_UDID
    DeviceMatch.MATCHED_MODEL -> MatchStatus.MATCHED_MODEL
    DeviceMatch.NOT_MATCHED -> MatchStatus.NOT_MATCHED
}

private fun sameUdid(first: String, second: String): Boolean =
    !first.isBlank() && !second.isBlank() && first.trim().equals(second.trim(), ignoreCase = true)
