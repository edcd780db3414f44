/*
 * Holds a bind-code check result; success means info is non-null.
 */
package com.briteto.parent.valvano.model

data class ValvaNoBindCodeVerificationResult(
    val info: ValvaNoBindCodeInfo? = null,
    val message: String? = null
) {
    val success: Boolean get() = info != null
}
