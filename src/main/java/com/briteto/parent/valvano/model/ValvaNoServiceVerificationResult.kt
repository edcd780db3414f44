/*
 * Holds a service verification outcome: a success flag, nullable device identity and version
 * fields, and non-null diagnostic text.
 */
package com.briteto.parent.valvano.model

data class ValvaNoServiceVerificationResult(
    val success: Boolean,
    val deviceName: String?,
    val productType: String?,
    val productVersion: String?,
    val buildVersion: String?,
    val serialNumber: String?,
    val uniqueDeviceId: String?,
    val diagnostic: String
)
