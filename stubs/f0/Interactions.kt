// Stand-in for androidx.compose.foundation.interaction types under their R8-renamed names.
package f0

/** MutableInteractionSource. */
typealias k = androidx.compose.foundation.interaction.MutableInteractionSource

/** Interaction. */
typealias j_2 = androidx.compose.foundation.interaction.Interaction
