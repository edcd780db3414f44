// Stand-in for androidx.compose.animation.core types under their R8-renamed names.
package z

/** Animatable. */
typealias c_2 = androidx.compose.animation.core.Animatable<*, *>

/** AnimationState (a State whose value an animation drives). */
typealias c1 = androidx.compose.animation.core.AnimationState<*, *>
