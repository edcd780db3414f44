// Stand-in for androidx.compose.animation.core.MutableTransitionState under its R8-renamed name (the callers name
// it without a type argument; they keep a Boolean "expanded" state in it).
package z

/** MutableTransitionState of an expanded flag. */
typealias j0_2 = androidx.compose.animation.core.MutableTransitionState<Boolean>
