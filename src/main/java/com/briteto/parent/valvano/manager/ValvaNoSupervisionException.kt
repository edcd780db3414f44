package com.briteto.parent.valvano.manager

/** A device-management request failed at [stage] for [reason] (invalid_context, http_<code>, network, business ...). */
class ValvaNoSupervisionException(val stage: String, val reason: String) : Exception("$stage: $reason")
