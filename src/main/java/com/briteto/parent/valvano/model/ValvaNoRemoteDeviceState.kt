package com.briteto.parent.valvano.model

/**
 * Only control is always present; supervised, deviceUserId and udid may be null.
 */
data class ValvaNoRemoteDeviceState(
    val control: String,
    val supervised: Boolean?,
    val deviceUserId: String?,
    val udid: String?,
)
