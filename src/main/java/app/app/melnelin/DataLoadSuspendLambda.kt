package app.melnelin

import kotlinx.coroutines.CoroutineScope

/** Runs a scroll on [state] towards item [index]. */
class ScrollToIndexLambda(
    @JvmField val index: Int,
    @JvmField val kind: Int,
    @JvmField val state: j0.z_2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // All three kinds make the same call: ca.f_2 built from index and 0, run by state.c with
        // b0.c1.Default.
        when (kind) {
            0 -> state.c(b0.c1.Default, ca.f_2(index, 0, state, null))
            1 -> state.c(b0.c1.Default, ca.f_2(index, 0, state, null))
            else -> state.c(b0.c1.Default, ca.f_2(index, 0, state, null))
        }
    }
}
