package com.briteto.parent.valvano.manager

/** A generated bind code, or why none was generated ([failReason], null when unknown). */
data class ValvaNoGeneratedBindCodeResult(
    val bindCode: String? = null,
    val failReason: String? = null,
) {
    val reason: String?
        get() = failReason
}
