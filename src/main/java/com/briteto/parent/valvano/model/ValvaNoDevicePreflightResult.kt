/*
 * Collects one device preflight outcome: overall success, several device flags, and a diagnostic
 * text.
 */
package com.briteto.parent.valvano.model

data class ValvaNoDevicePreflightResult(
    val success: Boolean,
    val findMyEnabled: Boolean,
    val backupEncryptionEnabled: Boolean,
    val supervised: Boolean,
    val supervisionKnown: Boolean,
    val activated: Boolean,
    val diagnostic: String
)
