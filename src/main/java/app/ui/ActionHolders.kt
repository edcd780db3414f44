package app.ui

import androidx.compose.runtime.State

/** Holds a click action (ActionDispatcher kind 19 runs it). */
class ActionHolder(@JvmField val action: () -> Unit)

/** Holds the icon a composable shows (ActionDispatcher kind 21 hands it out). */
class IconHolder(@JvmField val icon: Any?)

/** A toggle: [state] is whether it is checked; [onToggle] runs when an unchecked toggle is tapped. */
class ToggleState(@JvmField val state: State<Boolean>, @JvmField val onToggle: (() -> Unit)?)
