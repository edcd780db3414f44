package com.briteto.parent.valvano.model

/**
 * Only success and diagnostic are required; every other field defaults to null.
 */
data class ValvaNoNativeProbeResult(
    val success: Boolean,
    val diagnostic: String,
    val interfaceNumber: Int? = null,
    val bulkIn: String? = null,
    val bulkOut: String? = null,
    val libusbVersion: String? = null,
)
