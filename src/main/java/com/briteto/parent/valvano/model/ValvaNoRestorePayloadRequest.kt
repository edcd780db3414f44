package com.briteto.parent.valvano.model

/**
 * Every field must be given except packageName and enableSupervision; supervision defaults to
 * true.
 */
data class ValvaNoRestorePayloadRequest(
    val deviceName: String,
    val serialNumber: String,
    val uniqueDeviceId: String,
    val buildVersion: String,
    val productType: String,
    val productVersion: String,
    val deviceUserId: String,
    val packageName: String = "com.briteto.p4bu",
    val timestamp: String,
    val signature: String,
    val mdmBaseUrl: String,
    val enableSupervision: Boolean = true,
)
