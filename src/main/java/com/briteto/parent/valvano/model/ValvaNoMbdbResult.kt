/*
 * Holds two counts, records and payloads, from one MBDB result.
 */
package com.briteto.parent.valvano.model

data class ValvaNoMbdbResult(val recordCount: Int, val payloadCount: Int)
