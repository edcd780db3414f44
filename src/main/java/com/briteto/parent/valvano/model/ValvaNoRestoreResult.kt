/*
 * Holds the outcome of a restore attempt: a success flag, an optional stage and numeric code, and
 * diagnostic text.
 */
package com.briteto.parent.valvano.model

data class ValvaNoRestoreResult(
    val success: Boolean,
    val stage: String?,
    val code: Int?,
    val diagnostic: String
)
