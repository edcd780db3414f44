// Stand-in for androidx.compose.runtime state types under their R8-renamed names.
package j1

/** MutableState (the snapshot state mutableStateOf makes). */
typealias a1_2<T> = androidx.compose.runtime.MutableState<T>

/** The type of Composer.Empty (j1.n_2.a), the marker of an empty remembered slot. */
typealias v0_2 = Any
