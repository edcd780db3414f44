/*
 * Reports a mux handshake outcome; deviceCount stays null unless supplied.
 */
package com.briteto.parent.valvano.model

data class ValvaNoMuxHandshakeResult(
    val success: Boolean,
    val diagnostic: String,
    val deviceCount: Int? = null
)
