// Stand-in for androidx.compose.runtime state types under their R8-renamed names.
package j1

/** MutableState (the callers name it without a type argument). */
typealias n2_2 = androidx.compose.runtime.MutableState<Any?>

/** MutableState (the snapshot state mutableStateOf makes). */
typealias a1_2<T> = androidx.compose.runtime.MutableState<T>

/** State (the callers name it without a type argument). */
typealias t2_2 = androidx.compose.runtime.State<Any?>

/** MutableIntState. */
typealias j2_2 = androidx.compose.runtime.MutableIntState

/** CompositionLocalMap. */
typealias k1_2 = androidx.compose.runtime.CompositionLocalMap

/** RecomposeScope (the scope SwitchLambda's kind-13 constructor takes; nothing in the app constructs that variant). */
typealias z0_2 = androidx.compose.runtime.RecomposeScope

/** The type of Composer.Empty (j1.n_2.a), the marker of an empty remembered slot. */
typealias v0_2 = Any
