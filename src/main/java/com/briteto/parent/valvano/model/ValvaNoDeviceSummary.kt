/*
 * Describes a device. The USB interface, endpoint and libusb fields are required, while type,
 * version, build, serial and unique ID default to null.
 */
package com.briteto.parent.valvano.model

data class ValvaNoDeviceSummary(
    val name: String,
    val productId: String,
    val interfaceNumber: Int,
    val bulkIn: String,
    val bulkOut: String,
    val libusbVersion: String,
    val productType: String? = null,
    val productVersion: String? = null,
    val buildVersion: String? = null,
    val serialNumber: String? = null,
    val uniqueDeviceId: String? = null
)
