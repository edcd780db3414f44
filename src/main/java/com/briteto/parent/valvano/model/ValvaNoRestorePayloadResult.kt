package com.briteto.parent.valvano.model

/**
 * Two independent counts with no defaults; they need not be equal.
 */
data class ValvaNoRestorePayloadResult(
    val recordCount: Int,
    val payloadCount: Int,
)
