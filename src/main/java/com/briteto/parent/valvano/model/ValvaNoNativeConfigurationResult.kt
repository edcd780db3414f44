/*
 * Holds a native configuration outcome as a success flag plus a diagnostic.
 */
package com.briteto.parent.valvano.model

data class ValvaNoNativeConfigurationResult(
    val success: Boolean,
    val diagnostic: String
)
