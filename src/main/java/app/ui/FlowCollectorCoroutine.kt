/*
 * Runs on a coroutine scope and collects the source's interaction flow into a snapshot list,
 * through an InteractionCollector whose mode is chosen by kind.
 */
package app.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.InteractionSource

// Collects the interactions of the source into the list.
class FlowCollectorCoroutine(
    val source: InteractionSource,
    val list: SnapshotStateList<Any>,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 0 gives the collector mode 0 and every other kind gives it mode 1. Either way,
        // collect returns only when the flow completes or the coroutine is cancelled.
        when (kind) {
            0 -> {
                val interactions = source.interactions
                val collector = InteractionCollector(list, 0)
                interactions.collect(collector)
            }
            else -> {
                val interactions = source.interactions
                val collector = InteractionCollector(list, 1)
                interactions.collect(collector)
            }
        }
    }
}
