// Stand-in for androidx.compose.foundation.interaction.InteractionSource under this name.
package interaction

typealias InteractionHolder = androidx.compose.foundation.interaction.InteractionSource
