@file:JvmName("ValvaNoDeviceNames")

package com.briteto.parent.valvano.model

/** The marketing name of the device's product type ("iPhone 13 Pro"); null when the type is not known. */
fun ValvaNoDeviceSummary.marketingModelName(): String? =
    productType?.takeIf { it.isNotBlank() }?.let { iosMarketingName(normalizedIosModel(it)) }

/** The device's product type in its normalized form ("iPhone14,2"); "" when the type is not known. */
fun ValvaNoDeviceSummary.normalizedModelName(): String = normalizedIosModel(productType)
