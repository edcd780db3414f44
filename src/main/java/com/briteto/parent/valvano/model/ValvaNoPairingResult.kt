package com.briteto.parent.valvano.model

/**
 * success and pending are separate flags, and neither has a default.
 */
data class ValvaNoPairingResult(
    val success: Boolean,
    val pending: Boolean,
    val diagnostic: String,
)
