/*
 * Immutable description of one purchasable voucher bundle.
 */
package com.briteto.parent.incrementpackage.model

data class GoogleIncrementPackageOption(
    val productId: String,
    val quantity: Int,
    val fallbackPrice: Double,
    val isBulk: Boolean
)
