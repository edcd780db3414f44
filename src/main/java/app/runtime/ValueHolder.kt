package app.runtime

/** A read-only observable value (Compose State). */
typealias ValueHolder = androidx.compose.runtime.State<*>
