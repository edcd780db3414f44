// Stand-in for compose-runtime's mutable state under its shrunk name (served library).
package state

typealias ValueState = androidx.compose.runtime.MutableState<Any?>
