package com.briteto.parent.valvano.model

/** Whether the device a bind code was issued for is the connected one; UNAVAILABLE when the server could not tell. */
enum class ValvaNoBindCodeDeviceMatchResult {
    MATCHED,
    NOT_MATCHED,
    UNAVAILABLE,
}
