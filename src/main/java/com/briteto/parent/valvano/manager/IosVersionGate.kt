package com.briteto.parent.valvano.manager

internal object IosVersionGate {
    /**
     * Only the leading integer counts, after optional whitespace. " 27.0" passes, while "v27" or
     * "" yield false.
     */
    private val versionPattern = "^\\s*(\\d+)".toRegex()

    fun isIos27OrLater(productVersion: String): Boolean {
        return versionPattern.find(productVersion)
            ?.groupValues
            ?.getOrNull(1)
            ?.toIntOrNull()
            ?.let { major -> major >= 27 }
            ?: false
    }
}
