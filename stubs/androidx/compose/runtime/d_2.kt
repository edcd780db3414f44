// Stand-in for androidx.compose.runtime.SnapshotStateKt (R8-renamed): mutableStateOf, rememberUpdatedState,
// derivedStateOf and the structural equality policy.
@file:Suppress("unused", "UNCHECKED_CAST")

package androidx.compose.runtime

import j1.composerOf

object d_2 {
    /** mutableStateOf(value). */
    @JvmStatic
    fun <T> h(value: T): MutableState<T> = mutableStateOf(value)

    /** rememberUpdatedState(value): a state remembered at this position, set to value on every pass. */
    @JvmStatic
    fun <T> l(value: T, composer: Any): State<T> {
        val c = composerOf(composer)
        var state = c.rememberedValue()
        if (state === Composer.Empty) {
            state = mutableStateOf(value)
            c.updateRememberedValue(state)
        }
        val s = state as MutableState<T>
        s.value = value
        return s
    }

    /** mutableStateOf(value, policy). */
    @JvmStatic
    fun <T> g(value: T, policy: SnapshotMutationPolicy<T>): MutableState<T> = mutableStateOf(value, policy)

    /** structuralEqualityPolicy() (the default policy of mutableStateOf). */
    @JvmStatic
    fun i(): SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()

    /** structuralEqualityPolicy(). */
    @JvmStatic
    fun <T> k(): SnapshotMutationPolicy<T> = structuralEqualityPolicy()

    /** derivedStateOf(policy) { calculation() }. */
    @JvmStatic
    fun <T> b(policy: SnapshotMutationPolicy<T>, calculation: Any): State<T> {
        val calc = calculation as Function0<T>
        return derivedStateOf(policy) { calc.invoke() }
    }
}
