/*
 * Pairs a name with a boolean flag as an immutable value.
 */
package app.gate

data class GateKeeper(
    val name: String,
    val value: Boolean
)
