package observers

import androidx.compose.ui.layout.SubcomposeSlotReusePolicy

/** Looks over a set of retained slot ids and removes those that should not be kept. */
fun interface SetObserver {
    fun evictOverused(observed: SubcomposeSlotReusePolicy.SlotIdsSet)
}
