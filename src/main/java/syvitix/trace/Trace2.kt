/*
 * Holds one traced operation's name and its start time in milliseconds; toString labels it
 * "Trace".
 */
package syvitix.trace

data class Trace2(
    val feature: String,
    val operation: String,
    val startedAt: Long
) {
    override fun toString(): String =
        "Trace(feature=$feature, operation=$operation, startedAt=$startedAt)"
}
