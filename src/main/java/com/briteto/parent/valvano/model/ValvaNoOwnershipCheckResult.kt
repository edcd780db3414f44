package com.briteto.parent.valvano.model

/** Whether the connected device may be managed from this account: free or ours, bound to another account, or unknown. */
enum class ValvaNoOwnershipCheckResult {
    OTHER_ACCOUNT,
    UNAVAILABLE,
    ALLOWED,
}
