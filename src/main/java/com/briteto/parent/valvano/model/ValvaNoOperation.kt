package com.briteto.parent.valvano.model

/** What the user chose to do to the connected iOS device: enable supervision or restore it. */
enum class ValvaNoOperation {
    ENABLE,
    DISABLE,
}
