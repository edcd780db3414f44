package app.melnelin

import kotlinx.coroutines.CoroutineScope

/** Runs a scroll on [state] towards item [index]. */
class DataLoadSuspendLambda(
    @JvmField val index: Int,
    @JvmField val kind: Int,
    @JvmField val state: androidx.compose.foundation.lazy.LazyListState,
    completion: Any? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // All three kinds make the same call: a jump to item index at offset 0, run as a scroll
        // with default priority.
        when (kind) {
            0 -> state.scrollToItem(index, 0)
            1 -> state.scrollToItem(index, 0)
            else -> state.scrollToItem(index, 0)
        }
    }
}
