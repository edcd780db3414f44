/*
 * Groups the non-null product type, device and device-user identifiers, and the mdmBaseUrl for a
 * supervision request.
 */
package com.briteto.parent.valvano.model

data class ValvaNoSupervisionRequestContext(
    val productType: String,
    val deviceId: String,
    val deviceUserId: String,
    val mdmBaseUrl: String
)
