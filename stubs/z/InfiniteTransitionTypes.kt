// Stand-in for androidx.compose.animation.core types under their R8-renamed names: a finite Float animation spec
// (x_2), an infinitely repeating Float spec (b0_2) and one Float animation of an InfiniteTransition (c0_2).
package z

import androidx.compose.animation.core.AnimationVector1D

/** FiniteAnimationSpec<Float>. */
typealias x_2 = androidx.compose.animation.core.FiniteAnimationSpec<Float>

/** InfiniteRepeatableSpec<Float>. */
typealias b0_2 = androidx.compose.animation.core.InfiniteRepeatableSpec<Float>

/** InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>. */
typealias c0_2 = androidx.compose.animation.core.InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
